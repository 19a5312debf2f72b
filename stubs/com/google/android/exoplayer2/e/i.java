// Stand-in for the media library's decoder output buffer, which no registry serves: its time, the
// decoded result with its subsample offset, and its flags.
package com.google.android.exoplayer2.e;

public class i {
    public long c;
    public d_2 result;
    public long offsetUs;
    public int flags;

    public void a() {
        c = 0;
        result = null;
        offsetUs = 0;
        flags = 0;
    }

    public void a(long timeUs, d_2 result, long offsetUs) {
        c = timeUs;
        this.result = result;
        this.offsetUs = offsetUs;
    }

    public void b(int flag) {
        flags |= flag;
    }
}
