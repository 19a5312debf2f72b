// Stand-in for Google Mobile Ads, which no registry serves: the ad request under its short name, with its builder a_2.
package com.google.android.gms.ads;

public class c {
    public static class a_2 {
        public c a() {
            return new c();
        }
    }
}
