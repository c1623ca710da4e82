/*
 * Robolectric test of a Messenger round trip: the client activity binds to MessengerService and
 * messages it on setup and after a button click, and the service's replies are counted from
 * logcat. Destroying the client must unbind and create a stability file.
 */
package zaldatec.regionfilling.ledpseudocolor;

import android.app.Application;
import android.content.ComponentName;

import com.flashlight.shine.mobile.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import static app.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessengerTest {

    /**
     * Counts log lines under tag lpt93j that begin with the reply prefix followed by data, so a
     * reply logged twice gives 2 and fails the checks.
     */
    private static int replies(String data) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("lpt93j")) {
            if (item.msg.startsWith("handleMessage  MSG_FROM_SERVICE  data=Ok,get it.   " + data)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void clientGetsTheServiceReplyAndUnbindsOnDestroy() {
        Application app = RuntimeEnvironment.getApplication();
        MessengerService service = Robolectric.setupService(MessengerService.class);
        // Routes the client's bindService for this component to the service's binder, since
        // Robolectric does not bind real services on its own.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MessengerService.class), service.onBind(null));

        ActivityController<MessengerClientActivity> controller = Robolectric.buildActivity(MessengerClientActivity.class).setup();
        idle();
        idle();
        assertEquals(1, replies("oldData = hi,this is client!"));
        assertEquals(MessengerService.class.getName(), controller.get().serviceName);

        long start = System.currentTimeMillis();
        controller.get().findViewById(R.id.reflectedgloba).performClick();
        idle();
        idle();
        long took = System.currentTimeMillis() - start;
        // The click's reply arrives between 2000 and 4500 ms of real time after it, so the service
        // delays it; the upper bound keeps a long stall from passing.
        assertTrue("reply after " + took + " ms", took >= 2000 && took < 4500);
        assertEquals(1, replies("oldData =  time = "));

        File stability = new File(app.getFilesDir(), "stability");
        assertFalse(stability.exists());
        controller.pause().stop().destroy();
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        assertTrue(stability.exists());
    }
}
