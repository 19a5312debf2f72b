// Stand-in for Google Mobile Ads, which no registry serves: a native ad, with its image a_2.b_2.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class a_2 {
    public abstract void destroy();

    public abstract static class b_2 {
        public abstract Drawable a();
    }
}
