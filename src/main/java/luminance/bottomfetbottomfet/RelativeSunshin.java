/*
 * Activity that shows a fixed layout unless disabled is set.
 */
package luminance.bottomfetbottomfet;

import android.app.Activity;
import android.os.Bundle;

import com.flashlight.shine.mobile.free.R;

public class RelativeSunshin extends Activity {
    public int offset = 57;
    public boolean disabled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // throw null raises a NullPointerException, so a disabled instance fails before any layout
        // is set.
        if(disabled) {
            throw null;
        }

        setContentView(R.layout.ontrolleddispla);
    }
}
