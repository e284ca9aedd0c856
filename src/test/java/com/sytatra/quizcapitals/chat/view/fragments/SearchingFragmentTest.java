/*
 * Hosts the searching screen in HostActivity's content view and checks its status text, searching
 * layout, start button and trailing ad view, and how many times the host's startSearch ran. Timed
 * behaviour is checked by advancing Robolectric's main-looper clock. The activity controller is
 * kept so that a test can pause and stop the host.
 */
package com.sytatra.quizcapitals.chat.view.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.sytatra.quizcapitals.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SearchingFragmentTest {

    private final ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
    private final HostActivity host = controller.get();

    private View open(Fragment fragment) {
        // commitNow attaches the fragment synchronously; idling then runs posted work, such as the
        // ad view's load result.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return fragment.getView();
    }

    private String status(View view) {
        return ((TextView) view.findViewById(R.id.tv_search_status)).getText().toString();
    }

    @Test
    public void againShowsChatAgainWhoseTapStartsTheHostsSearch() {
        View view = open(SearchingFragment.newInstance("again", "Travel"));
        assertEquals("Searching for stranger in Travel", status(view));
        assertEquals(View.GONE, view.findViewById(R.id.lay_searching).getVisibility());
        Button start = (Button) view.findViewById(R.id.btn_start);
        assertEquals("Chat again", start.getText().toString());
        ViewGroup top = (ViewGroup) view.findViewById(R.id.topLayout);
        // The ad view is expected as topLayout's last child, since addView appends it after the
        // layout's own children.
        View ad = top.getChildAt(top.getChildCount() - 1);
        assertTrue(ad instanceof NativeExpressAdView);
        assertEquals(View.GONE, ad.getVisibility());

        // Tapping Chat again swaps the button for the searching layout and calls the host's
        // startSearch once, so the counter reads 1.
        start.performClick();
        assertEquals(View.VISIBLE, view.findViewById(R.id.lay_searching).getVisibility());
        assertEquals(View.GONE, start.getVisibility());
        assertEquals(1, host.searches);
    }

    @Test
    public void otherTypesSearchAtOnceAndShowBusyAfterEightSecondsUnlessStopped() {
        View view = open(SearchingFragment.newInstance("next", "Travel"));
        assertEquals(View.VISIBLE, view.findViewById(R.id.lay_searching).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.btn_start).getVisibility());
        // After 7999 ms the status is unchanged, and one more millisecond shows the busy text,
        // which pins the delay at exactly 8000 ms.
        ShadowLooper.idleMainLooper(7999, TimeUnit.MILLISECONDS);
        assertEquals("Searching for stranger in Travel", status(view));
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals("Seems like other Strangers are too busy in Chat! Please wait...", status(view));

        view = open(SearchingFragment.newInstance(null, "Music"));
        assertEquals(View.VISIBLE, view.findViewById(R.id.lay_searching).getVisibility());
        // Pausing and stopping the host, then running 9 s past the point where the message would
        // appear, must leave the status unchanged.
        controller.pause().stop();
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        assertEquals("Searching for stranger in Music", status(view));
    }

    @Test
    public void hostWithoutUserInteractionHandlerIsRefused() {
        AppCompatActivity plain = Robolectric.setupActivity(AppCompatActivity.class);
        try {
            plain.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, SearchingFragment.newInstance("next", null)).commitNow();
            // AssertionError is an Error, not a RuntimeException, so it escapes the catch and
            // fails the test if attaching was not refused.
            throw new AssertionError("attached to a host without UserInteractionHandler");
        } catch (RuntimeException refused) {
            assertTrue(refused.getMessage().endsWith(" must implement UserInteractionHandler"));
        }
    }
}
