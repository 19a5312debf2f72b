// Stand-in for Google Mobile Ads, which no registry serves: a content native ad, with its loaded-listener a_2. The stand-in loads none.
package com.google.android.gms.ads.formats;

import java.util.List;

public abstract class e extends com.google.android.gms.ads.formats.a_2 {
    public abstract CharSequence b();

    public abstract List<b_2> c();

    public abstract CharSequence d();

    public abstract b_2 e();

    public abstract CharSequence f();

    public interface a_2 {
        void a(e contentAd);
    }
}
