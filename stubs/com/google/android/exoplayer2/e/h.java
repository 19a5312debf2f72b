// Stand-in for the media library's decoder input buffer, which no registry serves: its time c and
// its flags (4 end of stream, Integer.MIN_VALUE decode only), ordered by time.
package com.google.android.exoplayer2.e;

public class h implements Comparable<h> {
    public long c;
    private int flags;

    public void a() {
        c = 0;
        flags = 0;
    }

    public void b(int flag) {
        flags |= flag;
    }

    public boolean c() {
        return (flags & 4) != 0;
    }

    public boolean c_() {
        return (flags & Integer.MIN_VALUE) != 0;
    }

    @Override
    public int compareTo(h other) {
        int order = Long.compare(c, other.c);
        return order != 0 ? order : Integer.compare(System.identityHashCode(this), System.identityHashCode(other));
    }
}
