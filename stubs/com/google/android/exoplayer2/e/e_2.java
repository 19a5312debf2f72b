// Stand-in for the media library's decoder interface, which no registry serves: the members that
// e.a.d implements.
package com.google.android.exoplayer2.e;

public interface e_2 {
    Object a();

    void a(Object inputBuffer);

    Object b();

    void c();

    void d();

    void a(long positionUs);
}
