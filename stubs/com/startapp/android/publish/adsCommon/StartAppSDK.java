/*
 * Stand-in for the set-up entry point of the outside ads SDK, written so the app builds without
 * it; it is not that SDK. Initialising does nothing.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

    private StartAppSDK() {
    }

    /**
     * Does nothing; the app id and the returns-ads flag are ignored.
     */
    public static void init(Context context, String appId, boolean enableReturnAds) {
    }
}
