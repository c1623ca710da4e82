/*
 * Shows one fixed layout when created and does nothing else; it keeps no state and handles no
 * input.
 */
package norromex.spectralluminouseffciency.gerberplotgerber.conductorlayerno.lampvoltage;

import android.app.Activity;
import android.os.Bundle;

import com.flashlight.shine.mobile.free.R;

public class SimpleLayoutActivity extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.startingvoltag);
    }
}
