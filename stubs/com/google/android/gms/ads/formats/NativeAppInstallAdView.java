// Stand-in for Google Mobile Ads, which no registry serves: the app-install native ad view.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;

public class NativeAppInstallAdView extends NativeAdView {
    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaView(MediaView view) {
    }

    /**
     * Binds nothing, unlike the real setNativeAd, which ties the ad to this view for impressions
     * and clicks.
     */
    public void setNativeAd(d ad) {
    }
}
