/*
 * Switch-like view that inflates its own layout, keeps a checked flag and shows onImageRes or
 * offImageRes to match it. setChecked redraws without notifying anyone, while updateIcon(true)
 * also passes the state to the registered OnToggleListener.
 */
package luminance.bottomfetbottomfet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.flashlight.shine.mobile.free.R;

import app.support.ToggleClickListener;

public class StreetLampLight extends RelativeLayout {
	public interface OnToggleListener {
		void onToggled(boolean on);
	}

	public boolean checked = false;

	public RelativeLayout container;
	public ImageView icon;
	/**
	 * Callers may replace these drawables, but the icon changes only on the next setChecked or
	 * updateIcon call.
	 */
	public int onImageRes = R.drawable.spotlampligh;
	public int offImageRes = R.drawable.uationboard_par;

	public OnToggleListener listener;

	public StreetLampLight(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public final void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.sicaldesign_chi, this);

		container = findViewById(R.id.stagelam);
		icon = findViewById(R.id.gerberplotgerbe);

		// Clicks on the inner container, not on this view itself, go to the ToggleClickListener.
		container.setOnClickListener(new ToggleClickListener(this));
	}

	public void setChecked(boolean value) {
		checked = value;

		updateIcon(false);
	}

	public final void updateIcon(boolean emitEvent) {
		icon.setImageResource(checked ? onImageRes : offImageRes);

		if(emitEvent && listener != null)
			listener.onToggled(checked);
	}

	public void setListener(OnToggleListener listener) {
		this.listener = listener;
	}
}
