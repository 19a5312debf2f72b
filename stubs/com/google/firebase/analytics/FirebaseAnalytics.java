// Stand-in for Firebase Analytics, which no registry serves as a plain library: it records nothing.
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {
    public static FirebaseAnalytics getInstance(Context context) {
        // Gives a new instance on every call, where the real getInstance returns one shared
        // instance.
        return new FirebaseAnalytics();
    }
}
