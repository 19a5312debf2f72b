// Stand-in for Google Mobile Ads, which no registry serves: the ad event listener under its short name; a(int) is the failed load.
package com.google.android.gms.ads;

public class a_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
}
