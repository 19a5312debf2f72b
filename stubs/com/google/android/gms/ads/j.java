// Stand-in for Google Mobile Ads, which no registry serves: the video options and their builder a_2.
package com.google.android.gms.ads;

public class j {
    public static class a_2 {
        /**
         * Muting is ignored, where the real builder records it.
         */
        public a_2 a(boolean startMuted) {
            return this;
        }

        public j a() {
            return new j();
        }
    }
}
