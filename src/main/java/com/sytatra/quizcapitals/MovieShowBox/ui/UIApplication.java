package com.sytatra.quizcapitals.MovieShowBox.ui;

import android.app.Application;

import com.facebook.FacebookSdk;

/**
 * The app's Application: sets up the shared preferences and the Facebook SDK.
 */
public class UIApplication extends Application {

    public static AppPreferences prefs;

    @Override
    public void onCreate() {
        super.onCreate();
        // Static, so it stays null until this onCreate has run in the current process.
        prefs = new AppPreferences(this);
        FacebookSdk.sdkInitialize(getApplicationContext());
    }
}
