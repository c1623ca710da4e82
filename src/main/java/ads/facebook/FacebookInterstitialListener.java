/*
 * Receives SDK callbacks for one FacebookInterstitialAd and relays them to that ad's LoadCallback,
 * reading and writing the ad's public fields directly. A load stamps loadedTime and adds the ad to
 * TaskScheduler2, and an impression removes it again, so the pair brackets the time a loaded ad
 * waits. Clicks and impressions each bump a per-day counter in Prefs and log an event whose code
 * depends on whether variant is 1.
 */
package ads.facebook;

import app.analytics.AnalyticsTracker;
import app.loader.LoadCallback;
import app.loader.TaskScheduler2;
import app.prefs.Prefs;
import app.monitor.UsageGate;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class FacebookInterstitialListener implements InterstitialAdListener {
	public final FacebookInterstitialAd ad;

	public FacebookInterstitialListener(FacebookInterstitialAd ad) {
		this.ad = ad;
	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {
		/* do nothing */
	}

	@Override
	public void onInterstitialDismissed(Ad ad) {
		LoadCallback listener = this.ad.listener;
		if (listener != null) {
			listener.onPaused();
		}
	}

	@Override
	public void onError(Ad ad, AdError error) {
		// The same SDK error code is appended to the event name and passed on to the callback's
		// onFailed.
		int code = error.getErrorCode();
		AnalyticsTracker.logHotEvent(this.ad.context,
				"7201" + "_" + this.ad.adSource + "_" + this.ad.slot + "_" + code);
		LoadCallback listener = this.ad.listener;
		if (listener != null) {
			listener.onFailed(code);
		}
	}

	@Override
	public void onAdLoaded(Ad ad) {
		// Stamped before the callback runs, so isFresh already returns true inside onLoaded.
		this.ad.loadedTime = System.currentTimeMillis();

		// Source 3 and any unknown value go to TaskScheduler2. This mapping must match
		// onLoggingImpression and FacebookInterstitialAd.destroy, or removeTask reaches a
		// scheduler that never got the task.
		switch (this.ad.adSource) {
			case 1: {
				TaskScheduler2.getInstance(this.ad.context).addTask(this.ad);
				break;
			}
			case 2: {
				TaskScheduler2.getInstance(this.ad.context).addTask(this.ad);
				break;
			}
			case 3:
			default: {
				TaskScheduler2.getInstance(this.ad.context).addTask(this.ad);
				break;
			}
		}

		AnalyticsTracker.logHotEvent(this.ad.context,
				"4237_" + this.ad.adSource + "_" + this.ad.slot);

		LoadCallback listener = this.ad.listener;
		if (listener != null) {
			listener.onLoaded(this.ad);
		}
	}

	@Override
	public void onAdClicked(Ad ad) {
		String str = (String) Prefs.get(this.ad.context,
				"abdOpeThr", "");
		// The counter is stored as "day:count". parseDayCount reads the previous count, and the
		// new string pairs UsageGate.currentDay() with that count plus one, so a parsed count of 2
		// is written back with 3.
		int clicks = UsageGate.parseDayCount(str);
		str = String.format("%s:%s", UsageGate.currentDay(), clicks + 1);
		Prefs.put(this.ad.context, "abdOpeThr", str);

		if (this.ad.variant == 1) {
			AnalyticsTracker.logHotEvent(this.ad.context,
					"7935_" + this.ad.adSource + "_" + this.ad.slot);
		} else {
			AnalyticsTracker.logHotEvent(this.ad.context,
					"9137_" + this.ad.adSource + "_" + this.ad.slot);
		}

		LoadCallback listener = this.ad.listener;
		if (listener != null) {
			listener.onClosed();
		}
	}

	@Override
	public void onLoggingImpression(Ad ad) {
		switch (this.ad.adSource) {
			case 1:
				TaskScheduler2.getInstance(this.ad.context).removeTask(this.ad);
				break;
			case 2:
				TaskScheduler2.getInstance(this.ad.context).removeTask(this.ad);
				break;
			case 3:
			default:
				TaskScheduler2.getInstance(this.ad.context).removeTask(this.ad);
				break;
		}

		// Only variant 1 records the impression time under "sea" and bumps the "wit" day counter;
		// any other value only logs a different event.
		if (this.ad.variant == 1) {
			Prefs.put(this.ad.context, "sea",
					System.currentTimeMillis());

			String str = (String) Prefs.get(this.ad.context,
					"wit", "");
			int clicks = UsageGate.parseDayCount(str);
			str = String.format("%s:%s", UsageGate.currentDay(), clicks + 1);
			Prefs.put(this.ad.context, "wit", str);

			AnalyticsTracker.logHotEvent(this.ad.context,
					"8763_" + this.ad.adSource + "_" + this.ad.slot);
		} else {
			AnalyticsTracker.logHotEvent(this.ad.context,
					"7500_" + this.ad.adSource + "_" + this.ad.slot);
		}

		LoadCallback listener = this.ad.listener;
		if (listener != null) {
			listener.onStopped();
		}
	}
}
