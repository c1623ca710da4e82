package app.support;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import com.flashlight.shine.mobile.free.R;

import luminance.bottomfetbottomfet.WholeChromaInde;
import luminance.bottomfetbottomfet.ageToTheDeviceO;

public final class RateClickListener implements View.OnClickListener {
	
	public final AlertDialog dialog;
	public final ageToTheDeviceO rating;
	public final Context context;
	
	/**
	 * Creates new {@code RateClickListener} instance
	 *
	 * @param dialog  rating dialog
	 * @param rating  stars view
	 * @param context context for Google Play
	 */
	public RateClickListener(AlertDialog dialog, ageToTheDeviceO rating, Context context) {
		this.dialog = dialog;
		this.rating = rating;
		this.context = context;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		String eventName;
		// Only exactly 5 stars opens the store and sets the preference flag. A lower rating shows
		// the feedback dialog only when connected. The event is logged in both cases.
		if (rating.getStar() == 5) {
			openApplicationInStore(context);
			Preferences.instance.put("h7t7iKE34taeedaw4eed", Boolean.TRUE);
			eventName = "rate_5_stars";
		} else {
			if (NetworkStatus.isConnected(this.context)) {
				final Context context = this.context;
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, R.style.anhattondistanc);
				View bugReportView = LayoutInflater.from(context).inflate(R.layout.ciestandardclea, null);
				dialogBuilder.setView(bugReportView);
				
				final AlertDialog feedbackDialog = dialogBuilder.create();
				bugReportView.findViewById(R.id.satuiatedpolyes).setOnClickListener(new DismissClickListener(feedbackDialog));
				bugReportView.findViewById(R.id.lightfitting).setOnClickListener(new MailClickListener(feedbackDialog, context));
				
				feedbackDialog.show();
			}
			eventName = "rate_below_5_stars";
		}
		AnalyticsHelper.logEvent(eventName);
	}
	
	private static void openApplicationInStore(Context context) {
		// The intent is pinned to the Play Store app; without that app nothing opens, and the
		// rating still counts. NEW_TASK lets a non-Activity context start it.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + WholeChromaInde.instance.getPackageName()));
		intent.setPackage("com.android.vending");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException ignored) {
		}
	}
}
