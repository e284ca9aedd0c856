package com.sytatra.quizcapitals.MovieShowBox.ui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Rate-us state kept in SharedPreferences: how often rating was postponed, and whether the user
 * rated or asked never to be asked again.
 */
public class AppPreferences {

    /**
     * Other classes and tests read this file and these keys by name, so renaming any of them
     * breaks those readers.
     */
    private final SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    public int getRateLaterCount() {
        return preferences.getInt("rate_later_count", 0);
    }

    public void setRateLaterCount(int count) {
        // commit writes synchronously, so the value is stored before this returns.
        preferences.edit().putInt("rate_later_count", count).commit();
    }

    public void setRated(boolean rated) {
        preferences.edit().putBoolean("rated", rated).commit();
    }

    public void setNeverAsk(boolean neverAsk) {
        preferences.edit().putBoolean("never_ask", neverAsk).commit();
    }
}
