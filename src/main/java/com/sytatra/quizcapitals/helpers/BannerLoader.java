/*
 * Builds a native express ad view, appends it to the given container and reveals the container
 * only when the ad listener reports a load. A failed load leaves the container's visibility as it
 * was, because only onAdLoaded is overridden.
 */
package com.sytatra.quizcapitals.helpers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

/**
 * Adds a banner to an ad container and shows the container once an ad has loaded.
 */
public class BannerLoader {

    public static void load(Context context, final ViewGroup container) {
        NativeExpressAdView adView = new NativeExpressAdView(context);
        adView.setAdUnitId(AdConfig.bannerAdUnitId);
        adView.setAdSize(new AdSize(320, 80));
        container.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                container.setVisibility(View.VISIBLE);
            }
        });
        // The listener is attached before loadAd, so a result delivered on a later main-loop turn
        // finds it in place.
        adView.loadAd(new AdRequest.Builder().build());
    }
}
