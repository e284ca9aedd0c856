/*
 * Shows the waiting screen for a chat-partner search, plus a native ad at the top. The host must
 * implement UserInteractionHandler, which onAttach enforces; the start button calls its
 * startSearch(). The "type" and "topic" arguments from newInstance are read in onCreate, and
 * onViewCreated uses them to show either the start button or the searching layout. When the
 * searching layout is shown, a Handler posts a runnable that switches to a busy message after 8
 * seconds, and onStop removes any such pending post.
 */
package com.sytatra.quizcapitals.chat.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.sytatra.quizcapitals.R;
import com.sytatra.quizcapitals.chat.interfaces.UserInteractionHandler;
import com.sytatra.quizcapitals.helpers.AdConfig;
import com.sytatra.quizcapitals.helpers.AnalyticsHelper;

public class SearchingFragment extends Fragment {


    private UserInteractionHandler interactionHandler;
    private Handler handler;
    private String topic;
    private TextView statusText;
    private String type;
    private ViewGroup searchLayout;

    /**
     * Puts both values into the arguments Bundle; null values are stored as given, and onCreate
     * and onViewCreated then treat them as absent.
     */
    public static SearchingFragment newInstance(String type, String topic) {
        SearchingFragment fragment = new SearchingFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("topic", topic);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs the Handler created in onCreate, so it may only run after onCreate; in this class only
     * onViewCreated calls it.
     */
    private void startBusyTimer() {
        int millis = 8000;
        handler.postDelayed(busyRunnable, millis);
    }

    /**
     * Updates statusText, so it must not run after the view is gone; onStop removes the pending
     * post for that reason.
     */
    Runnable busyRunnable = new Runnable() {
        @Override
        public void run() {
            statusText.setText("Seems like other Strangers are too busy in Chat! Please wait...");
        }
    };


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time with a RuntimeException if the host activity cannot receive
        // startSearch calls.
        if (context instanceof UserInteractionHandler) {
            interactionHandler = (UserInteractionHandler) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement UserInteractionHandler");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key leaves the field null, which onViewCreated handles as the default case.
        if (getArguments() != null) {
            if (getArguments().containsKey("type"))
                type = getArguments().getString("type");
            if (getArguments().containsKey("topic"))
                topic = getArguments().getString("topic");
        }
        // A Handler built with no arguments posts to the looper of the thread that creates it,
        // here the thread that runs onCreate.
        handler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View chatSearchingFragment = inflater.inflate(R.layout.fragment_again007, container, false);
        RelativeLayout topLayout = (RelativeLayout) chatSearchingFragment.findViewById(R.id.topLayout);

        // The ad view is created in code with a fixed 360x132 dp size and added to topLayout in
        // the inflated layout.
        final NativeExpressAdView adView = new NativeExpressAdView(getActivity());
        adView.setAdUnitId(AdConfig.nativeAdUnitId);
        adView.setAdSize(new AdSize(360, 132));
        topLayout.addView(adView);

        // GONE takes no layout space, so the ad area stays collapsed until onAdLoaded makes it
        // visible; a failed load leaves it hidden.
        adView.setVisibility(View.GONE);

        AdRequest request = new AdRequest.Builder().addTestDevice("2CED858942C8EAA6C0493C3264422769").build();

        adView.loadAd(request);
        // Of these callbacks, only onAdLoaded does more than call super.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });

        return chatSearchingFragment;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference makes StartClickListener skip startSearch for taps that arrive
        // after detach.
        interactionHandler = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        searchLayout = (ViewGroup) view.findViewById(R.id.lay_searching);
        statusText = (TextView) view.findViewById(R.id.tv_search_status);
        // With no topic, the status text keeps the text set in the layout.
        if (topic != null) {
            statusText.setText("Searching for stranger in " + this.topic);
        }
        Button startSearchButton = (Button) view.findViewById(R.id.btn_start);
        // For "again", the start button stays visible with the label "Chat again", and no search
        // or timer starts until it is tapped. For "next", for any other value and for null, the
        // searching layout is shown at once, the button is hidden and the busy timer starts.
        if (type != null && type.equals("again")) {
            startSearchButton.setText("Chat again");
        } else if (type != null && type.equals("next")) {
            searchLayout.setVisibility(View.VISIBLE);
            startSearchButton.setVisibility(View.GONE);
            startBusyTimer();
        } else {
            searchLayout.setVisibility(View.VISIBLE);
            startSearchButton.setVisibility(View.GONE);
            startBusyTimer();
        }
        // The listener is attached in every branch, even when the button is hidden.
        startSearchButton.setOnClickListener(new StartClickListener(startSearchButton));
    }




    /**
     * Keeps the button it was created with so a tap can hide it while the searching layout is
     * shown.
     */
    class StartClickListener implements View.OnClickListener {

        final Button button;

        StartClickListener(Button button) {
            this.button = button;
        }

        @Override
        public void onClick(View view) {
            // The analytics event is sent on every tap, even when no handler is attached.
            AnalyticsHelper.track(FacebookSdk.getApplicationContext());
            if (interactionHandler != null) {
                searchLayout.setVisibility(View.VISIBLE);
                button.setVisibility(View.GONE);
                interactionHandler.startSearch();
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops the pending busy message. Only onViewCreated calls startBusyTimer, so after a stop
        // the timer starts again only when the view is recreated.
        handler.removeCallbacks(busyRunnable);
    }

}
