// Stand-in for Google Mobile Ads, which no registry serves: the native ad options and their builder a_2.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.j;

public class b_2 {
    public static class a_2 {
        /**
         * The video options are dropped, unlike the real builder.
         */
        public a_2 a(j videoOptions) {
            return this;
        }

        public b_2 a() {
            return new b_2();
        }
    }
}
