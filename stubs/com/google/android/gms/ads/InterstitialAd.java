// Stand-in for Google Mobile Ads, which no registry serves: the interstitial ad. It is never loaded, so show() is never reached.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    /**
     * The listener is dropped, so no ad event ever reaches it, unlike the real InterstitialAd.
     */
    public void setAdListener(AdListener listener) {
    }

    /** Whether an ad is ready: never, in this stand-in. */
    public boolean a() {
        return false;
    }

    public void show() {
    }
}
