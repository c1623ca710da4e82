package androidx.appcompat.app;

import android.app.Activity;

/**
 * Stand-in for AndroidX AppCompat's AppCompatActivity, which the registries here do not serve.
 * The app calls only Activity members on it, so it is a plain Activity.
 */
public class AppCompatActivity extends Activity {
}
