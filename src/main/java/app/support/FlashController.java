/*
 * Static controller for the rear camera flash, shared by the SOS timer tasks. On API 23 and above
 * it sets torch mode through CameraManager; below that it opens one legacy Camera, kept in camera,
 * and drives the flash through its parameters and preview. torchOn records the last requested
 * state, step counts the ticks of the current blink run, and pendingTimer and sosTimer hold the
 * running timers so startSequence and stopAll can cancel them. Each switch first checks the camera
 * permission and does nothing without it.
 */
package app.support;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.util.Log;

import java.io.IOException;

import io.reactivex.disposables.Disposable;

import luminance.bottomfetbottomfet.WholeChromaInde;

public class FlashController {


    public static boolean torchOn = false;
    public static Camera camera;
    public static int step = 0;
    public static boolean sosActive = false;
    public static Disposable pendingTimer = null, sosTimer;

    /**
     * Sets the torch on each camera that reports a flash and faces back; cameras with missing
     * characteristics are skipped. An exception is printed and also skips any cameras not yet
     * reached.
     */
    public static void setTorchMode(Context context, boolean enabled) {
        try {
            CameraManager cm = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            String[] camerasId = cm.getCameraIdList();
            for (String id : camerasId) {
                CameraCharacteristics cc = cm.getCameraCharacteristics(id);
                Boolean isFlashAvailable = cc.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                Integer facing = cc.get(CameraCharacteristics.LENS_FACING);
                if (isFlashAvailable == null || !isFlashAvailable
                        || facing == null || facing != CameraCharacteristics.LENS_FACING_BACK)
                    continue;
                cm.setTorchMode(id, enabled);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Before API 23 permissions are granted at install time, so only newer versions check at
     * runtime, through WholeChromaInde.instance.
     */
    public static boolean hasPermission() {
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                WholeChromaInde.instance.checkSelfPermission(Manifest.permission.CAMERA) ==
                        PackageManager.PERMISSION_GRANTED);
    }


    public static void turnOff() {
        Log.d("lpt93j", "offfff");
        if (!hasPermission()) {
            Log.d("lpt93j", "No Permission.");
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setTorchMode(WholeChromaInde.instance, false);
            } else {
                // Opened lazily and kept in the static field, so turnOn and turnOff reuse one
                // Camera instance.
                if (camera == null) {
                    camera = Camera.open();
                }
                Camera.Parameters p = camera.getParameters();
                p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(p);
                camera.stopPreview();
            }
        } catch (Exception e) {
        } finally {
            // Runs even when switching off throws, so torchOn follows the request rather than the
            // hardware.
            torchOn = false;
        }
    }


    public static void turnOn() {
        Log.d("lpt93j", "on");
        if (!hasPermission()) {
            Log.d("lpt93j", "No Permission.");
            return;
        }
        try {
            openTorch();
            // Unlike turnOff, true is recorded only when openTorch did not throw.
            torchOn = true;
        } catch (Exception e) {
        }
    }

    public static void openTorch() throws IOException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setTorchMode(WholeChromaInde.instance, true);
        } else {
            if (camera == null) {
                camera = Camera.open();
            }
            Camera.Parameters p = camera.getParameters();
            p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(p);
            // On the Nexus 5 the preview is given a new SurfaceTexture before it starts; other
            // models start the preview with no surface set.
            if ("Nexus 5".equals(Build.MODEL)) {
                camera.setPreviewTexture(new SurfaceTexture(0));
            }
            // turnOff pairs this with stopPreview on the same camera.
            camera.startPreview();
        }
    }

    /**
     * Starts a blink run: the light goes on now, then SosStepperAlt toggles it every 521 ms until
     * step reaches 5, and onDone follows 1200 ms later.
     */
    public static void startSequence(Callback onDone) {
        // Resets the shared step and cancels a run that still ticks, so only the new run counts.
        step = 0;
        if (pendingTimer != null) {
            pendingTimer.dispose();
        }
        turnOn();
        // Ticks are delivered on the main thread; the Disposable is kept so stopAll or the next
        // startSequence can cancel the run.
        pendingTimer = Timers.repeatingCall(521, true, new SosStepperAlt(onDone));
    }

    /**
     * Ends any blink or SOS run by clearing sosActive, cancelling both timers and switching the
     * flash off.
     */
    public static void stopAll() {
        sosActive = false;
        if (pendingTimer != null) {
            pendingTimer.dispose();
        }
        if (sosTimer != null) {
            sosTimer.dispose();
        }
        turnOff();
    }

    /**
     * Called when a blink run ends; used to chain the next run.
     */
    public interface Callback {
        void onFinished();
    }
}
