package com.sytatra.quizcapitals.helpers;

import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.sytatra.quizcapitals.R;

/**
 * Base of the app's activities: finds the ad container that each activity layout holds.
 */
public class BaseActivity extends AppCompatActivity {

    protected ViewGroup adContainer;

    protected void initBaseViews() {
        // Call after setContentView. Before that, or in a layout without adContainer, this is
        // null.
        adContainer = (ViewGroup) findViewById(R.id.adContainer);
    }
}
