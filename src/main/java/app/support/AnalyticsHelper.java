/*
 * Sends named events to Firebase Analytics through one shared static instance, which initAnalytics
 * must set up first using the application object held in WholeChromaInde.instance. logEvent passes
 * the event name both as the event and as its content-type parameter.
 */
package app.support;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import luminance.bottomfetbottomfet.WholeChromaInde;

public class AnalyticsHelper {
    public static Context appContext;
    public static FirebaseAnalytics analytics;
    
    /**
     * Any exception is caught and dropped, including the one thrown while analytics is still null,
     * so logging never fails the caller.
     */
    public static void logEvent(String event) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, event);
            analytics.logEvent(event, bundle);
        } catch (Exception e) {
            e.toString();
        }
    }
    
    public static void initAnalytics() {
        // FirebaseApp.initializeApp runs before getInstance. If either throws, analytics stays null.
        appContext = WholeChromaInde.instance;
        try {
            FirebaseApp.initializeApp(appContext);
            analytics = FirebaseAnalytics.getInstance(appContext);
        } catch (Exception e) {
            e.toString();
        }
    }
    
}
