// Stand-in for Google Mobile Ads, which no registry serves: the interstitial ad under its short name. It is never loaded, so b() (show) is never reached.
package com.google.android.gms.ads;

import android.content.Context;

public class f {
    public f(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(c request) {
    }

    public void a(a_2 listener) {
    }

    /** Whether an ad is ready: never, in this stand-in. */
    public boolean a() {
        return false;
    }

    public void b() {
    }
}
