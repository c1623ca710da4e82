package app.support;

import android.content.Context;

import luminance.bottomfetbottomfet.WholeChromaInde;

public class Preferences extends PrefsWrapper {
    /**
     * Created on first use of the class from WholeChromaInde.instance, which must be set by then.
     */
    public static Preferences instance =
            new Preferences(WholeChromaInde.instance, "s77p");

    public Preferences(Context context, String sharedPreferencesName) {
        super(context, sharedPreferencesName);
    }
}
