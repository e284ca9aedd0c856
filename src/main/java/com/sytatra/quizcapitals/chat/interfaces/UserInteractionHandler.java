package com.sytatra.quizcapitals.chat.interfaces;

/**
 * Implemented by an activity hosting the searching screen; starts the actual search.
 */
public interface UserInteractionHandler {

    /**
     * Called when the user taps the searching screen's start button.
     */
    void startSearch();
}
