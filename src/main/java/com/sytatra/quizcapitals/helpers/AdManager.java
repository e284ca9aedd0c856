package com.sytatra.quizcapitals.helpers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps an activity's ad container hidden until an ad fills it.
 */
public class AdManager {

    public static void init(Context context, ViewGroup container) {
        // Only hides; BannerLoader's listener shows the container again after a load succeeds.
        container.setVisibility(View.GONE);
    }
}
