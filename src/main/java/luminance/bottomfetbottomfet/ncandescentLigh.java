/*
 * Activity that only sets the halogenlamp_vie layout as its content, with no further behaviour.
 */
package luminance.bottomfetbottomfet;

import android.app.Activity;
import android.os.Bundle;

import com.flashlight.shine.mobile.free.R;

public class ncandescentLigh extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.halogenlamp_vie);
    }



}
