/*
 * Entry screen that logs a page event, checks the camera permission, then opens tributionActivi
 * and finishes, staying up for at least three seconds from creation. One PermissionResultCallback
 * carries every outcome: it runs at once when the permission is already held, and otherwise it is
 * stored under request code 1009, the code passed to requestPermissions.
 */
package luminance.bottomfetbottomfet;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.flashlight.shine.mobile.free.R;

import app.support.AnalyticsHelper;
import app.support.PermissionActivity;
import app.support.Timers;
import app.support.BaseActivity;

public class ReflectanceActi extends BaseActivity {

    /**
     * Creation time in milliseconds, the base for the three-second minimum display.
     */
    public long startTime;

    @Override
    public int getContentLayout() {
        return R.layout.essuresodiumvap;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsHelper.logEvent("start_up_page");
        startTime = System.currentTimeMillis();

        PermissionActivity.PermissionResultCallback  permissionCallback = new PermissionActivity.PermissionResultCallback() {
            @Override
            public void onGranted() {
                long elapsedTime = System.currentTimeMillis() - startTime;

                // If the grant arrives 1200 ms after creation, the else branch waits 3000 - 1200 =
                // 1800 ms; at 3000 ms or later the next screen opens at once.
                if(elapsedTime >= 3000) {
                    startActivity(new Intent(ReflectanceActi.this, tributionActivi.class));
                    finish();
                } else {
                    Timers.delayedCall(3000-elapsedTime, true, new Timers.Task() {
                        @Override
                        public void call() {
                            openMainAndFinish(ReflectanceActi.this);
                        }
                    });
                }
            }

            @Override
            public void onRationaleNeeded() {
                Toast.makeText(ReflectanceActi.this, "Need permission! Grant it in Setting.", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onDenied() {
                // finishAndRemoveTask exists only from API 21, so older versions just finish.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAndRemoveTask();
                } else {
                    finish();
                }
            }
        };

        // Below API 23, permissions are granted at install.
        boolean cameraGranted = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        if(cameraGranted) {
            permissionCallback.onGranted();
        } else {
            // This branch is reached only on API 23 or later, because below that cameraGranted is
            // always true, so the version check below always passes here.
            callbacks.put(1009, permissionCallback);
            String[] permissions = {Manifest.permission.CAMERA};
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(permissions, 1009);
            }
        }

        // permissionCallback will be executed when requesting camera permission.
    }

    public static void openMainAndFinish(ReflectanceActi activity) {

        activity.startActivity(new Intent(activity, tributionActivi.class));
        activity.finish();
    }

}
