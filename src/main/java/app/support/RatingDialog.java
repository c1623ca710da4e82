/*
 * Shows the rating dialog and wires its button to a RateClickListener. The listener receives the
 * dialog and the star view, so a click can dismiss the dialog and act on the chosen rating.
 */
package app.support;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.flashlight.shine.mobile.free.R;

import luminance.bottomfetbottomfet.ageToTheDeviceO;

public class RatingDialog {
	
	public static void show(final Context context) {
		final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, R.style.anhattondistanc);
		View ratingView = LayoutInflater.from(context).inflate(R.layout.noloadcurren, null);
		dialogBuilder.setView(ratingView);
		
		// The dialog is created before the wiring so the listener can hold a reference to it.
		final AlertDialog dialog = dialogBuilder.create();
		
		final ageToTheDeviceO rating = ratingView.findViewById(R.id.tapposition);
		ratingView.findViewById(R.id.elative_tableor).setOnClickListener(new RateClickListener(dialog, rating, context));
		
		dialog.show();
	}
}
