/*
 * Binds the six switch and layout fields of argeVoltageoAct to views found by id in source. It
 * wires the back and rate views to target.click through debouncing listeners. unbind clears those
 * fields and both listeners and drops the target reference.
 */
package luminance.bottomfetbottomfet;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flashlight.shine.mobile.free.R;

public class argeVoltageoAct_ViewBinding implements Unbinder {
  public argeVoltageoAct target;

  public View backView;

  public View rateView;

  public argeVoltageoAct_ViewBinding(argeVoltageoAct target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when a view is missing or of another type, and the quoted field
    // name is used in that error.
    target.ms_led = Utils.findRequiredViewAsType(source, R.id.enable_no, "field 'ms_led'", StreetLampLight.class);
    target.ms_back = Utils.findRequiredViewAsType(source, R.id.coloursensation, "field 'ms_back'", StreetLampLight.class);
    target.ms_screen = Utils.findRequiredViewAsType(source, R.id.ordianryluminai, "field 'ms_screen'", StreetLampLight.class);
    target.ms_audio = Utils.findRequiredViewAsType(source, R.id.al, "field 'ms_audio'", StreetLampLight.class);
    target.ll_am_startup = Utils.findRequiredViewAsType(source, R.id.regionfillin, "field 'll_am_startup'", LinearLayout.class);
    target.ms_startup = Utils.findRequiredViewAsType(source, R.id.ldingangle_orig, "field 'ms_startup'", StreetLampLight.class);
    view = Utils.findRequiredView(source, R.id.chargepump_pare, "method 'click'");
    // The clickable views are kept in fields so that unbind can remove their listeners.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ntegralswitch_m, "method 'click'");
    rateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before the field is nulled, so its views can still be
    // cleared.
    argeVoltageoAct target = this.target;
    this.target = null;
    target.ms_led = null;
    target.ms_back = null;
    target.ms_screen = null;
    target.ms_audio = null;
    target.ll_am_startup = null;
    target.ms_startup = null;
    backView.setOnClickListener(null);
    backView = null;
    rateView.setOnClickListener(null);
    rateView = null;
  }
}
