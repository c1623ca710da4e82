/*
 * Rescales every screen so that its width equals 360 dp. onCreate overwrites the density values of
 * the application, activity and system display metrics before inflating the subclass's layout. The
 * original density and scaled density are captured once into ScaleHolder, and FontScaleCallbacks
 * keeps the scaled value current when the font size changes.
 */
package app.support;

import android.app.Application;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public abstract class ScaledActivity extends AppCompatActivity {
	
	/**
	 * This value specify the default design width for your application, in dp
	 * units.
	 */
	private static final int DESIGN_WIDTH_DP = 360;
	
	public abstract int getContentLayout();
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (keepScreenOn()) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		
		Application application = getApplication();
		DisplayMetrics applicationDisplayMetrics =
				application.getResources().getDisplayMetrics();
		
		// Runs only for the first activity. Later ones reuse the stored originals, because the
		// live metrics have already been rewritten by then.
		if (ScaleHolder.density == 0) {
			ScaleHolder.density = applicationDisplayMetrics.density;
			ScaleHolder.scaledDensity = applicationDisplayMetrics.scaledDensity;
			application.registerComponentCallbacks(new FontScaleCallbacks(
					application));
		}
		
		// Example: a screen 1080 px wide gives dpMultiplier 1080 / 360 = 3 and targetDensity 160 ×
		// 3 = 480. With original densities of 2.0 and 2.2, the scaled density becomes 2.2 / 2.0 ×
		// 3 = 3.3. In landscape the wider side is the width, so the multiplier is larger.
		final float widthPixels = applicationDisplayMetrics.widthPixels;
		// dpMultiplier to be multiplied to the dp. will scale the UI
		final float dpMultiplier = widthPixels / DESIGN_WIDTH_DP;
		
		// will scale the text sizes, sp units
		final float scaledDpMultiplier = ScaleHolder.scaledDensity / ScaleHolder.density
				* dpMultiplier;
		// densityDpi of the screen
		final int targetDensity = (int) (DisplayMetrics.DENSITY_DEFAULT * dpMultiplier);
		
		// The same three values go into the application, activity and system metrics, so dp and sp
		// lookups through any of them agree.
		applicationDisplayMetrics.density = dpMultiplier;
		applicationDisplayMetrics.scaledDensity = scaledDpMultiplier;
		applicationDisplayMetrics.densityDpi = targetDensity;
		
		final DisplayMetrics activityDisplayMetrics = getResources()
				.getDisplayMetrics();
		activityDisplayMetrics.density = dpMultiplier;
		activityDisplayMetrics.scaledDensity = scaledDpMultiplier;
		activityDisplayMetrics.densityDpi = targetDensity;
		
		final DisplayMetrics systemDisplayMetrics = Resources.getSystem()
				.getDisplayMetrics();
		systemDisplayMetrics.density = dpMultiplier;
		systemDisplayMetrics.scaledDensity = scaledDpMultiplier;
		systemDisplayMetrics.densityDpi = targetDensity;
		
		// The layout is inflated only after the rewrite, so its dimensions use the new density.
		setContentView(getContentLayout());
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	/**
	 * Subclasses return true to keep the screen on while this activity's window is shown.
	 */
	public boolean keepScreenOn() {
		return false;
	}
	
}
