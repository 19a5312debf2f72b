// Stand-in for the media library's output buffer of e.a.d, which no registry serves: an i that
// goes back to the pool of the decoder that made it.
package com.google.android.exoplayer2.e.a;

import com.google.android.exoplayer2.e.i;

final class e extends i {
    private final d owner;

    e(d owner) {
        this.owner = owner;
    }
}
