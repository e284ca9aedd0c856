package com.sytatra.quizcapitals.chat.view.fragments;

import android.support.v7.app.AppCompatActivity;

import com.sytatra.quizcapitals.chat.interfaces.UserInteractionHandler;

/** A minimal activity of the app's kind hosting the two screens, as README's example does. */
public class HostActivity extends AppCompatActivity implements UserInteractionHandler {

    /**
     * Counts startSearch calls so tests can check that the searching screen asked for exactly one.
     */
    int searches;

    @Override
    public void startSearch() {
        searches++;
    }
}
