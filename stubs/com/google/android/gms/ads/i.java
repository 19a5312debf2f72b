// Stand-in for Google Mobile Ads, which no registry serves: a native ad's video controller and its callbacks a_2.
package com.google.android.gms.ads;

public class i {
    /**
     * The callbacks are dropped, so none is ever called, unlike the real VideoController.
     */
    public void a(a_2 callbacks) {
    }

    public static class a_2 {
        public void d() {
        }
    }
}
