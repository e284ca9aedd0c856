// Stand-in for Google Mobile Ads, which no reachable registry serves: an ad request. With no
// inventory behind it, the test devices that it names change nothing.
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {

        /**
         * The id is ignored here, unlike Google Mobile Ads, which records it.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
