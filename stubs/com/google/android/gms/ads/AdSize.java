// Stand-in for Google Mobile Ads, which no reachable registry serves: an ad's size in dp. With no
// ad ever drawn, nothing reads it.
package com.google.android.gms.ads;

public final class AdSize {

    /**
     * Both sizes are dropped here, unlike Google Mobile Ads, which keeps them.
     */
    public AdSize(int width, int height) {
    }
}
