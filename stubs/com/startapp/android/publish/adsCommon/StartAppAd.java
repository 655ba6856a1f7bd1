/*
 * Stand-in for the ad class of the outside ads SDK, written so the app builds without it; it is
 * not that SDK. No splash or other ad is ever shown.
 */
package com.startapp.android.publish.adsCommon;

public class StartAppAd {

    private StartAppAd() {
    }

    /**
     * Does nothing, as there is no splash ad to turn off.
     */
    public static void disableSplash() {
    }
}
