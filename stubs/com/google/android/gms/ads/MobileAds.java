// Stand-in for Google Mobile Ads, which no registry serves: the SDK's start call, which has nothing to start here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void a(Context context, String applicationId) {
    }
}
