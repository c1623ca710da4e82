/*
 * Each call increments the activity's warningCount and swaps which of its two warning views shows
 * onColor, while the other gets offColor. An even count lights the first view and an odd count
 * lights the second.
 */
package app.support;

import android.widget.TextView;

import luminance.bottomfetbottomfet.tributionActivi;

/**
 * Alternates the background colours of the two warning views.
 */
public class TextToggleTask implements Timers.Task {
	
	public final tributionActivi activity;
	
	public TextToggleTask(tributionActivi activityToToggle) {
		this.activity = activityToToggle;
	}
	
	@Override
	public void call() {
		activity.warningCount++;
		TextView otherView;
		if (activity.warningCount % 2 == 0) {
			activity.tv_am_warn_1.setBackgroundColor(activity.onColor);
			otherView = activity.tv_am_warn_2;
		} else {
			activity.tv_am_warn_2.setBackgroundColor(activity.onColor);
			otherView = activity.tv_am_warn_1;
		}
		otherView.setBackgroundColor(activity.offColor);
	}
}
