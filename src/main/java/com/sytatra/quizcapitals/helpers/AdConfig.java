package com.sytatra.quizcapitals.helpers;

/**
 * Ad unit ids; placeholders, as the ads library here is a stand-in with no inventory.
 */
public class AdConfig {

    public static final String nativeAdUnitId = "ca-app-pub-0000000000000000/0000000001";
    /**
     * BannerLoader gives this id to every banner it creates.
     */
    public static final String bannerAdUnitId = "ca-app-pub-0000000000000000/0000000002";
}
