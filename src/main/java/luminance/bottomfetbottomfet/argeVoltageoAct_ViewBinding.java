package luminance.bottomfetbottomfet;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.flashlight.shine.mobile.free.R;

import i.b.b_2;
import i.b.c_2;

/**
 * Connects the argeVoltageoAct fields and both click handlers to views inside the given source
 * view.
 */
public class argeVoltageoAct_ViewBinding implements Unbinder {
  public argeVoltageoAct target;

  public View backView;

  public View rateView;

  public argeVoltageoAct_ViewBinding(argeVoltageoAct target, View source) {
    this.target = target;

    View view;
    target.ms_led = c_2.c(source, R.id.enable_no, "field 'ms_led'", StreetLampLight.class);
    target.ms_back = c_2.c(source, R.id.coloursensation, "field 'ms_back'", StreetLampLight.class);
    target.ms_screen = c_2.c(source, R.id.ordianryluminai, "field 'ms_screen'", StreetLampLight.class);
    target.ms_audio = c_2.c(source, R.id.al, "field 'ms_audio'", StreetLampLight.class);
    target.ll_am_startup = c_2.c(source, R.id.regionfillin, "field 'll_am_startup'", LinearLayout.class);
    target.ms_startup = c_2.c(source, R.id.ldingangle_orig, "field 'ms_startup'", StreetLampLight.class);
    view = c_2.b(source, R.id.chargepump_pare, "method 'click'");
    // backView and rateView keep the two clickable views; both send taps to the same click method,
    // which chooses its action by view id.
    backView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.click(v);
      }
    });
    view = c_2.b(source, R.id.ntegralswitch_m, "method 'click'");
    rateView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.click(v);
      }
    });
  }
}
