package anglestability.reflectance.esr.devicemalfunctionoperation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import ads.facebook.FacebookNativeAd;

/**
 * Shows a loaded native ad in a screen of its own; closing the screen dismisses the ad.
 */
public class AdLauncher extends Activity {
    /**
     * The ad handed from launch to the screen it starts.
     */
    public static FacebookNativeAd pendingAd;
    public FacebookNativeAd ad;

    /**
     * The ad goes through a static field, not the intent, so a second launch before the screen is
     * created replaces the first ad. NEW_TASK lets a context that is not an activity start the
     * screen.
     */
    public static void launch(Context context, FacebookNativeAd ad, String from, String action) {
        pendingAd = ad;
        Intent intent = new Intent(context, AdLauncher.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("from", from);
        intent.putExtra("action", action);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = pendingAd;
        // Cleared at once, so a screen created later without a new launch gets null and shows an
        // empty view.
        pendingAd = null;
        TextView adView = new TextView(this);
        setContentView(adView);
        if (ad != null && ad.nativeAd != null) {
            adView.setText(ad.placementId);
            ad.nativeAd.registerViewForInteraction(adView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs even when nothing was registered, so every ad handed over is dismissed.
        if (ad != null) {
            ad.dismiss();
        }
    }
}
