/*
 * Stand-in for the ad request of the outside ads library, written so the app builds without it;
 * it is not that library. A request carries no data.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    /**
     * Makes empty requests.
     */
    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
