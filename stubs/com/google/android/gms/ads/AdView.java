// Stand-in for Google Mobile Ads, which no registry serves: the banner view. It never has an ad, so it stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads nothing, unlike the real AdView, which fetches a banner and reports to its listener.
     */
    public void loadAd(AdRequest request) {
    }

    public void destroy() {
    }
}
