// Stand-in for Google Mobile Ads, which no registry serves: an app-install native ad, with its loaded-listener a_2. The stand-in loads none.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.i;

public abstract class d extends com.google.android.gms.ads.formats.a_2 {
    public abstract i j();

    public abstract CharSequence b();

    public abstract CharSequence d();

    public abstract b_2 e();

    public abstract CharSequence f();

    public abstract Double g();

    public interface a_2 {
        void a(d appInstallAd);
    }
}
