// Stand-in for the media library's decoded result, which no registry serves: e.a.d calls no member.
package com.google.android.exoplayer2.e;

public interface d_2 {
}
