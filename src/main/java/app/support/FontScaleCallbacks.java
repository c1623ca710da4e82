/*
 * Keeps ScaleHolder.scaledDensity in step with the system font size: once registered, each
 * configuration change with a positive font scale copies the application's current scaled density
 * into it.
 */
package app.support;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;

public final class FontScaleCallbacks implements ComponentCallbacks {
	
	public final Application application;
	
	/**
	 * @param application the application to access its {@link android.content.res.Resources}
	 */
	public FontScaleCallbacks(Application application) {
		this.application = application;
	}
	
	@Override
	public void onConfigurationChanged(Configuration config) {
		// A null config or a font scale of zero or less leaves the stored value unchanged.
		if (config != null && config.fontScale > 0) {
			ScaleHolder.scaledDensity =
					application.getResources().getDisplayMetrics().scaledDensity;
		}
	}
	
	@Override
	public void onLowMemory() {
		// Interface implementation
	}
}
