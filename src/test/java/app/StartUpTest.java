package app;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import luminance.bottomfetbottomfet.ReflectanceActi;
import luminance.bottomfetbottomfet.tributionActivi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Test
    public void cameraGrantedOpensMainScreenAfterThreeSeconds() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ReflectanceActi start = Robolectric.buildActivity(ReflectanceActi.class).setup().get();
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(start).getNextStartedActivity());

        Thread.sleep(3300);
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(tributionActivi.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());

        Activity main = Robolectric.buildActivity(tributionActivi.class, next).setup().get();
        System.out.println("Screen reached: " + main.getClass().getName());
    }
}
