package app.support;

import android.content.Context;

import luminance.flashlight.FlashlightApp;

public class Preferences extends PrefsWrapper {
    /**
     * Created on first use of the class from FlashlightApp.instance, which must be set by then.
     */
    public static Preferences instance =
            new Preferences(FlashlightApp.instance, "s77p");

    public Preferences(Context context, String sharedPreferencesName) {
        super(context, sharedPreferencesName);
    }
}
