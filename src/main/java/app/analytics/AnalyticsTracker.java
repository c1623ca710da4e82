/*
 * Logs one event to Firebase Analytics and to the Facebook app events logger, creating both lazily
 * into shared static fields. Each backend has its own try block, so any exception there, even a
 * failed setup, is swallowed and the other backend still runs.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsTracker {
	
	public static FirebaseAnalytics firebaseAnalytics = null;
	public static AppEventsLogger facebookLogger = null;
	
	public static void logHotEvent(Context context, String eventHot) {
			try {
				if (null == firebaseAnalytics) {
					try {
						firebaseAnalytics=FirebaseAnalytics.getInstance(context);
						facebookLogger = AppEventsLogger.newLogger(context);
					} catch (Exception e) {
					}
				}
				Bundle customParam = new Bundle();
				// An eventHot of "torch_on" goes to Firebase as "hotAllCon_torch_on" and to
				// Facebook unchanged.
				firebaseAnalytics.logEvent("hotAllCon_"+eventHot, customParam);
			} catch (Exception localException) {
			}
			try {
				if (null == facebookLogger) {
					try {
						firebaseAnalytics=FirebaseAnalytics.getInstance(context);
						facebookLogger = AppEventsLogger.newLogger(context);
					} catch (Exception e) {
					}
				}
				if (null != facebookLogger) {
					facebookLogger.logEvent(eventHot, new Bundle());
				}
			} catch (Exception fbException) {
			}
	}
	
}
