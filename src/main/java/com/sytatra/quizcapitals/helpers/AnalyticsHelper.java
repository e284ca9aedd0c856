package com.sytatra.quizcapitals.helpers;

import android.content.Context;

import com.facebook.appevents.AppEventsLogger;

/**
 * Logs app events through the Facebook SDK.
 */
public class AnalyticsHelper {

    public static void track(Context context) {
        // Logs the same event name whichever screen calls it.
        AppEventsLogger.newLogger(context).logEvent("screen_opened");
    }
}
