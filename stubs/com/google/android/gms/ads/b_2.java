// Stand-in for Google Mobile Ads, which no registry serves: the native ad loader and its builder a_2. A load has no ad to give: it reports a failed
// load (code 3, no fill) to the loader's listener on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class b_2 {
    private final AdListener listener;

    b_2(AdListener listener) {
        this.listener = listener;
    }

    public void a(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(3);
                }
            }
        });
    }

    public static class a_2 {
        private AdListener listener;

        public a_2(Context context, String adUnitId) {
        }

        /**
         * These loaded-listeners and the options are ignored, unlike the real AdLoader builder,
         * which hands each loaded ad to its matching listener.
         */
        public a_2 a(com.google.android.gms.ads.formats.d.a_2 onInstallAdLoaded) {
            return this;
        }

        public a_2 a(com.google.android.gms.ads.formats.e.a_2 onContentAdLoaded) {
            return this;
        }

        public a_2 a(com.google.android.gms.ads.formats.b_2 options) {
            return this;
        }

        public a_2 a(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public b_2 a() {
            return new b_2(listener);
        }
    }
}
