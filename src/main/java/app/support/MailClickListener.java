package app.support;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class MailClickListener implements View.OnClickListener {
	
	public final AlertDialog dialog;
	public final Context context;
	
	/**
	 * Creates new {@code MailClickListener} instance
	 *
	 * @param dialog  dialog to dismiss
	 * @param context context to start activity
	 */
	public MailClickListener(AlertDialog dialog, Context context) {
		this.dialog = dialog;
		this.context = context;
	}
	
	@Override
	public void onClick(View v) {
		// Dismisses the dialog before starting the mail intent; without a mail app nothing opens.
		// It then sets the same preference key that RateClickListener sets on a five-star rating.
		dialog.dismiss();
		try {
			context.startActivity(
					new Intent(Intent.ACTION_SENDTO).setData(Uri.parse("mailto:feedback@mail.example")));
		} catch (ActivityNotFoundException ignored) {
		}
		Preferences.instance.put("h7t7iKE34taeedaw4eed", Boolean.TRUE);
	}
}
