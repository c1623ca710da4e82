package com.google.firebase;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Firebase start-up, which can't be had here; it only logs the call.
 */
public class FirebaseApp {
    public static FirebaseApp initializeApp(Context context) {
        Log.d("FirebaseApp", "initializeApp");
        return new FirebaseApp();
    }
}
