/*
 * Drives the rate-us dialog inside HostActivity under Robolectric. Each test shows the fragment,
 * sets stars or taps its buttons, then checks the started store intent, the toasts, whether the
 * dialog still shows, and the flags saved in the "app_preferences" file that AppPreferences
 * writes. UIApplication.prefs must already be set by the application's onCreate, because the
 * later-count test calls it directly.
 */
package com.sytatra.quizcapitals.chat.view.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RatingBar;

import com.sytatra.quizcapitals.MovieShowBox.ui.UIApplication;
import com.sytatra.quizcapitals.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RateUsFragmentTest {

    /**
     * A new test instance is built for every test, so each test gets its own freshly set-up host
     * activity.
     */
    private final HostActivity host = Robolectric.setupActivity(HostActivity.class);
    private final SharedPreferences saved = host.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);

    private RateUsFragment show() {
        RateUsFragment fragment = RateUsFragment.newInstance(null, false);
        fragment.show(host.getSupportFragmentManager(), "rate");
        // Showing a DialogFragment commits a transaction asynchronously; idling the main looper
        // runs it, so getView and getDialog are ready when show returns.
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    private void submit(RateUsFragment fragment, float stars) {
        ((RatingBar) fragment.getView().findViewById(R.id.rb_RateUs)).setRating(stars);
        fragment.getView().findViewById(R.id.btn_rate_submit).performClick();
        ShadowLooper.idleMainLooper();
    }

    private boolean showing(RateUsFragment fragment) {
        // getDialog may be null once the fragment is dismissed, so the null check lets a closed
        // dialog count as not showing.
        return fragment.getDialog() != null && fragment.getDialog().isShowing();
    }

    @Test
    public void threeStarsOrMoreOpenTheStorePageAndRecordRated() {
        RateUsFragment fragment = show();
        // Back must not close the dialog: it has to stay up until the user makes a choice.
        fragment.getDialog().onBackPressed();
        assertTrue(showing(fragment));
        submit(fragment, 4);
        Intent store = shadowOf(host).getNextStartedActivity();
        assertEquals("market://details?id=com.sytatra.quizcapitals", store.getDataString());
        assertTrue(saved.getBoolean("rated", false));
        assertFalse(showing(fragment));
    }

    @Test
    public void noStarsKeepsTheDialogAndUnderThreeThanks() {
        RateUsFragment fragment = show();
        submit(fragment, 0);
        assertEquals("Please provide us Rating", ShadowToast.getTextOfLatestToast());
        assertTrue(showing(fragment));
        assertFalse(saved.getBoolean("rated", false));

        // Two stars lands on the thank-you side: no store page opens, but rated is still saved.
        submit(fragment, 2);
        assertEquals("Thank You!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
        assertTrue(saved.getBoolean("rated", false));
        assertFalse(showing(fragment));
    }

    @Test
    public void laterCountsAndNeverAskShowsOnceOverThree() {
        // Seeding the count at 3 keeps never-ask hidden; one later tap raises it to 4, and the
        // next show offers never-ask.
        UIApplication.prefs.setRateLaterCount(3);
        RateUsFragment fragment = show();
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.tv_never_ask).getVisibility());
        fragment.getView().findViewById(R.id.btn_rate_later).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(4, UIApplication.prefs.getRateLaterCount());
        assertFalse(showing(fragment));

        fragment = show();
        View neverAsk = fragment.getView().findViewById(R.id.tv_never_ask);
        assertEquals(View.VISIBLE, neverAsk.getVisibility());
        neverAsk.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(saved.getBoolean("never_ask", false));
        assertFalse(showing(fragment));
    }
}
