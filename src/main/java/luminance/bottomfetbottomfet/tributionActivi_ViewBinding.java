/*
 * Connects the activity's layout to its fields and click handler. The constructor looks up each
 * required view by id, casts it into the matching tributionActivi field, and gives seven clickable
 * views a debouncing listener that forwards to target.onClick. Those clickable views are also kept
 * in this object's own fields so unbind can detach their listeners, and unbind clears the
 * activity's view fields. unbind nulls target before using its local copy, so it must be called at
 * most once, after the constructor.
 */
package luminance.bottomfetbottomfet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flashlight.shine.mobile.free.R;

public class tributionActivi_ViewBinding implements Unbinder {

    /**
     * Held so unbind can reach the activity's fields; cleared at the start of unbind.
     */
    public tributionActivi target;

    public View l_am_warn;

    public View tv_am_white;

    public View f_am_on;

    public View f_am_off;

    public View f_am_warning;

    public View f_am_sos;

    public View f_am_info;

    public tributionActivi_ViewBinding(final tributionActivi target, View src) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or has another type.
        // The quoted string names the field in that error.
        target.tv_am_warn_1 = Utils.findRequiredViewAsType(src, R.id.bondingsheet, "field 'tv_am_warn_1'", TextView.class);
        target.tv_am_warn_2 = Utils.findRequiredViewAsType(src, R.id.eneratortermina, "field 'tv_am_warn_2'", TextView.class);
        target.iv_am_header = Utils.findRequiredViewAsType(src, R.id.high_radiantflu, "field 'iv_am_header'", ImageView.class);
        target.iv_am_sos = Utils.findRequiredViewAsType(src, R.id.ibrationservice, "field 'iv_am_sos'", ImageView.class);
        // The warning container is both a field and a click target. It is found once as a View,
        // cast for the field, and kept uncast in l_am_warn for unbind.
        View fullcutofflumin = Utils.findRequiredView(src, R.id.fullcutofflumin, "field 'll_am_warn' and method 'onClick'");
        target.ll_am_warn = Utils.castView(fullcutofflumin, R.id.fullcutofflumin, "field 'll_am_warn'", LinearLayout.class);
        this.l_am_warn = fullcutofflumin;
        // DebouncingOnClickListener drops rapid repeat clicks before forwarding one to the
        // activity's shared onClick.
        fullcutofflumin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.iv_am_swi = Utils.findRequiredViewAsType(src, R.id.ointlightsource, "field 'iv_am_swi'", ImageView.class);
        View w = Utils.findRequiredView(src, R.id.w, "field 'tv_am_white' and method 'onClick'");
        target.tv_am_white = Utils.castView(w, R.id.w, "field 'tv_am_white'", TextView.class);
        // This tv_am_white is the binder's own View field, separate from the activity's TextView
        // of the same name.
        this.tv_am_white = w;

        w.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The remaining five ids are only click targets, so they are kept as plain Views:
        // rating_origin toggles the torch, old_inverting opens the white screen, nor_bottomupdes
        // the warning, all_bulletpa SOS, and printedcomponen settings.
        f_am_on = Utils.findRequiredView(src, R.id.rating_origin, "method 'onClick'");
        f_am_on.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        f_am_off = Utils.findRequiredView(src, R.id.old_inverting, "method 'onClick'");
        f_am_off.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        f_am_warning = Utils.findRequiredView(src, R.id.nor_bottomupdes, "method 'onClick'");
        f_am_warning.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        f_am_sos = Utils.findRequiredView(src, R.id.all_bulletpa, "method 'onClick'");
        f_am_sos.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        f_am_info = Utils.findRequiredView(src, R.id.printedcomponen, "method 'onClick'");
        f_am_info.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        tributionActivi target = this.target;
        this.target = null;
        target.tv_am_warn_1 = null;
        target.tv_am_warn_2 = null;
        target.iv_am_header = null;
        target.iv_am_sos = null;
        target.ll_am_warn = null;
        target.iv_am_swi = null;
        target.tv_am_white = null;
        // Removing each listener drops the anonymous listeners' references to the activity.
        for (View view : new View[]{l_am_warn, tv_am_white, f_am_on, f_am_off, f_am_warning, f_am_sos, f_am_info}) {
            view.setOnClickListener(null);
        }
        l_am_warn = tv_am_white = f_am_on = f_am_off = f_am_warning = f_am_sos = f_am_info = null;
    }
}
