/*
 * A LinearLayout with no added behaviour; its two-argument constructor lets it be inflated from
 * XML.
 */
package main.integralswitch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class imensionedHoleP extends LinearLayout {
    public imensionedHoleP(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
