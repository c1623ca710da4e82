/*
 * Broadcast receiver whose onReceive does nothing, so any delivered intent is accepted and
 * ignored.
 */
package luminance.bottomfetbottomfet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ernSoftbReceive extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
    }

}
