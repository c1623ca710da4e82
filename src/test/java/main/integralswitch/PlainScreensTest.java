/*
 * Robolectric checks that plain screens put exactly one root view into their content area, that a
 * disabled screen fails during create before any layout is set, and that broadcast receivers act
 * only once delayHours passes a threshold.
 */
package main.integralswitch;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import luminance.bottomfetbottomfet.RelativeSunshin;
import luminance.bottomfetbottomfet.ernSoftbReceive;
import luminance.bottomfetbottomfet.ncandescentLigh;
import normal.disabilityglare.status.mpsHalogenLamps;
import norromex.spectralluminouseffciency.gerberplotgerber.conductorlayerno.lampvoltage.SimpleLayoutActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class PlainScreensTest {

    /**
     * Creates, starts and resumes the screen, then returns the framework's content container,
     * whose children are what setContentView added.
     */
    private static ViewGroup content(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void eachScreenShowsItsLayout() {
        Class[] screens = {RelativeSunshin.class, ncandescentLigh.class, mTwistOfYarntAc.class,
                mmutatorActivit.class, quitoKillerLamp.class, SimpleLayoutActivity.class};
        for (Class screen : screens) {
            // The class name is the assertion message, so a failure names the screen.
            assertEquals(screen.getName(), 1, content(screen).getChildCount());
        }
        assertTrue(content(mpsHalogenLamps.class).getChildAt(0) instanceof imensionedHoleP);

        // Built but not created, so disabled is set before create runs; create must then throw
        // NullPointerException while content still has no children.
        ActivityController<RelativeSunshin> disabled = Robolectric.buildActivity(RelativeSunshin.class);
        disabled.get().disabled = true;
        try {
            disabled.create();
            fail();
        } catch (NullPointerException expected) {
            assertEquals(0, ((ViewGroup) disabled.get().findViewById(android.R.id.content)).getChildCount());
        }
    }

    @Test
    public void receiversActOnlyPastTheirThresholds() {
        Intent intent = new Intent();
        new ernSoftbReceive().onReceive(RuntimeEnvironment.getApplication(), intent);
        // System.out is swapped for a buffer to capture what extLandlessHole prints, and restored
        // in finally so a failure cannot leave later tests printing into it. With the default
        // delayHours it prints nothing; at 166 it prints the text checked below.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            extLandlessHole counter = new extLandlessHole();
            counter.onReceive(RuntimeEnvironment.getApplication(), intent);
            assertEquals("", printed.toString());
            counter.delayHours = 166;
            counter.onReceive(RuntimeEnvironment.getApplication(), intent);
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().startsWith("1900-1-13"));
        assertTrue(printed.toString().contains("1900-12-13"));

        untReactoroRece reactor = new untReactoroRece();
        // 155 runs without failing while 156 throws NullPointerException, so the receiver's action
        // starts between these two values.
        reactor.delayHours = 155;
        reactor.onReceive(RuntimeEnvironment.getApplication(), intent);
        reactor.delayHours = 156;
        try {
            reactor.onReceive(RuntimeEnvironment.getApplication(), intent);
            fail();
        } catch (NullPointerException expected) {
        }
    }
}
