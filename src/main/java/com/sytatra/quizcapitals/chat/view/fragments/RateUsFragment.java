/*
 * Shows a dialog that cannot be cancelled and asks the user for a star rating; each of its three
 * actions records its result in the shared UIApplication.prefs object and then closes the dialog.
 * Submitting a rating of 3 or more stars also opens the app's store listing.
 */
package com.sytatra.quizcapitals.chat.view.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sytatra.quizcapitals.MovieShowBox.ui.UIApplication;
import com.sytatra.quizcapitals.R;

public class RateUsFragment extends DialogFragment {

    private RateUsListener listener;
    private boolean dismissed = false;

    private Button submitButton;
    private Button rateLaterButton;
    private TextView neverAskText;
    private RatingBar ratingBar;


   public RateUsFragment() {
    }

   public interface RateUsListener {

    }

    /**
     * Attaches an empty arguments Bundle, so getArguments() in onCreate is non-null but holds no
     * keys.
     */
    public static RateUsFragment newInstance(String param1, boolean param2) {
       RateUsFragment fragment = new RateUsFragment();
      Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

  @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

  @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

  @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With cancelling turned off, back presses and taps outside do not close the dialog; only
        // the three actions below call dismiss().
        setCancelable(false);
        return inflater.inflate(R.layout.fragment_rate_us007, container, false);
    }

  @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

  @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views exist only after inflation, so they are looked up here; all three share
        // clickListener, which tells them apart by view id.
        submitButton = (Button) view.findViewById(R.id.btn_rate_submit);
        rateLaterButton = (Button) view.findViewById(R.id.btn_rate_later);
        neverAskText = (TextView) view.findViewById(R.id.tv_never_ask);
        ratingBar = (RatingBar) view.findViewById(R.id.rb_RateUs);
        submitButton.setOnClickListener(clickListener);
        rateLaterButton.setOnClickListener(clickListener);
        neverAskText.setOnClickListener(clickListener);

        // offer "never ask" once the dialog was postponed more than three times
        if (UIApplication.prefs.getRateLaterCount() > 3)
            neverAskText.setVisibility(View.VISIBLE);
    }

    /**
     * One listener serves the submit button, the rate-later button and the never-ask text,
     * branching on the clicked view's id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_rate_submit:
                    float rate = ratingBar.getRating();
                    // A RatingBar with no star selected reports 0; the toast is shown and break
                    // leaves without dismissing, so the dialog stays open until the user rates.
                    if (rate == 0) {
                        Toast.makeText(getActivity(), "Please provide us Rating", Toast.LENGTH_SHORT).show();
                        break;
                    } else if (rate >= 3) {
                        Toast.makeText(getActivity(), "Please rate us on PlayStore", Toast.LENGTH_SHORT).show();
                        String appPackageName = getActivity().getPackageName();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                    } else {
                        // Ratings above 0 and below 3, such as 1.5, only get a thank-you and open
                        // nothing.
                        Toast.makeText(getActivity(), "Thank You!", Toast.LENGTH_SHORT).show();
                    }
                    // Both non-zero branches reach this line, so any submitted rating marks the
                    // app as rated.
                    UIApplication.prefs.setRated(true);
                    dismiss();
                    break;
                case R.id.btn_rate_later:
                    // Each postponement adds one to the counter; after the fourth one (count 4 >
                    // 3), the never-ask text is shown the next time the view is created.
                    UIApplication.prefs.setRateLaterCount(UIApplication.prefs.getRateLaterCount() + 1);
                    dismiss();
                    break;
                case R.id.tv_never_ask:
                    UIApplication.prefs.setNeverAsk(true);
                    dismiss();
                    break;
            }

        }    };
}
