package app.support;

import android.app.AlertDialog;
import android.view.View;

/**
 * Dismisses the given dialog on any click and keeps no other state.
 */
public final class DismissClickListener implements View.OnClickListener {
	
	public final AlertDialog dialog;
	
	/**
	 * Creates new {@code DismissClickListener} instance
	 *
	 * @param dialog dismissible dialog
	 */
	public DismissClickListener(AlertDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
