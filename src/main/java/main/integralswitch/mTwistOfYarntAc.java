/*
 * A plain Activity that only shows the ianryluminaire_ layout when created, without
 * ScaledActivity's rescaling.
 */
package main.integralswitch;

import android.app.Activity;
import android.os.Bundle;

import com.flashlight.shine.mobile.free.R;

public class mTwistOfYarntAc extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ianryluminaire_);
    }
}
