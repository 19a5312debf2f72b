// Stand-in for Google Mobile Ads, which no registry serves: the content native ad view.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;

public class NativeContentAdView extends NativeAdView {
    public NativeContentAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Binds nothing, unlike the real setNativeAd, which ties the ad to this view.
     */
    public void setNativeAd(e ad) {
    }
}
