// Stand-in for Google Mobile Ads, which no reachable registry serves. It has no ad inventory:
// loadAd answers the listener with a failed load on a later turn of the main loop (callers may
// set the listener after loadAd), so no ad ever shows, and its unit id and size change nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class NativeExpressAdView extends View {

    /** The real library's code for a request that found no ad to serve. */
    private static final int NO_FILL = 3;

    private AdListener adListener;

    public NativeExpressAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Always fails here, unlike Google Mobile Ads, which requests an ad.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(NO_FILL);
                }
            }
        });
    }
}
