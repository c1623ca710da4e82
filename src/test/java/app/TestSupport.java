package app;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLog;

import app.support.FlashController;
import app.support.Preferences;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up for the Robolectric tests: a back camera with a flash, fresh app preferences,
 * the main looper and the logs.
 */
public final class TestSupport {

    /**
     * Gives the device a back camera "0" with a flash, grants the camera and resets the light and
     * the settings that live in static fields.
     */
    public static CameraManager setUpDevice() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Granted up front, so screens built in tests never stop to ask.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        CameraManager cameraManager = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        // Id "0" must match the id torchOn reads.
        shadowOf(cameraManager).addCamera("0", characteristics);
        // Replaces the static instance so settings left by an earlier test do not carry over.
        Preferences.instance = new Preferences(app, "s77p");
        // Turns off any light an earlier test left on.
        FlashController.stopAll();
        return cameraManager;
    }

    public static boolean torchOn(CameraManager cameraManager) throws Exception {
        return shadowOf(cameraManager).getTorchMode("0");
    }

    public static void idle() {
        // Runs everything queued on the main looper, including posts from timers that have already
        // fired.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Waits in real time for the RxJava timers, then runs what they posted to the main thread.
     */
    public static void waitAndIdle(long millis) throws InterruptedException {
        // The paused main looper runs nothing during the sleep. The idle afterwards drains what
        // was posted.
        Thread.sleep(millis);
        idle();
    }

    public static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Only an exact match of the whole message counts.
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }
}
