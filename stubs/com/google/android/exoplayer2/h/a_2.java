// Stand-in for the media library's argument and state checks, which no registry serves.
package com.google.android.exoplayer2.h;

public final class a_2 {
    public static void a(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void b(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
