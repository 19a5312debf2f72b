/*
 * Drives d through the smallest subclass, whose e returns the ready field so that tests can switch
 * it from outside. The queue helper takes an input from h, stamps its time in c, sets flags
 * through b when they are nonzero, and passes it back through b on the decoder. Each test then
 * checks what g returns.
 */
package com.google.android.exoplayer2.e.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.android.exoplayer2.e.d_2;
import com.google.android.exoplayer2.e.h;
import com.google.android.exoplayer2.e.i;

import org.junit.Test;

public class DecoderPoolTest {
    /** The smallest decoder a library's caller would hand in: it decodes while ready is set. */
    static class Decoder extends d {
        boolean ready = true;

        @Override
        protected void a(h inputBuffer) {
        }

        @Override
        protected boolean e() {
            return ready;
        }

        @Override
        protected d_2 f() {
            return new d_2() {
            };
        }
    }

    /**
     * A flags value of 0 means no flags, so b on the input is called only for nonzero values.
     */
    private static void queue(d decoder, long timeUs, int flags) {
        h input = decoder.h();
        input.c = timeUs;
        if (flags != 0) {
            input.b(flags);
        }
        decoder.b(input);
    }

    @Test
    public void outputsComeInTimeOrderUpToThePosition() {
        Decoder decoder = new Decoder();
        queue(decoder, 300, 0);
        queue(decoder, 100, 0);
        queue(decoder, 200, 0);
        // Inputs are queued at 300, 100 and 200, then a is given 200. The test expects 100, then
        // 200, then null, so the 300 input is not returned at that position.
        decoder.a(200);
        i first = decoder.g();
        assertEquals(100, first.c);
        decoder.a(first);
        assertEquals(200, decoder.g().c);
        assertNull(decoder.g());
    }

    @Test
    public void endOfStreamGivesAnOutputFlaggedFour() {
        Decoder decoder = new Decoder();
        queue(decoder, 0, 4);
        assertEquals(4, decoder.g().flags);
    }

    @Test
    public void decodeOnlyInputsAndInputsWhileNotReadyGiveNone() {
        Decoder decoder = new Decoder();
        queue(decoder, 0, Integer.MIN_VALUE);
        assertNull(decoder.g());
        decoder.ready = false;
        queue(decoder, 0, 0);
        assertNull(decoder.g());
    }

    @Test
    public void flushReturnsEveryQueuedBufferToThePool() {
        Decoder decoder = new Decoder();
        for (int n = 0; n < 10; n++) {
            queue(decoder, 1000 + n, 0);
        }
        // After ten inputs h gives null. After c, ten more can be queued, and then h is null
        // again.
        assertNull(decoder.h());
        decoder.c();
        for (int n = 0; n < 10; n++) {
            queue(decoder, n, 0);
        }
        assertNull(decoder.h());
    }

    @Test(expected = IllegalStateException.class)
    public void aSecondInputBeforeTheFirstComesBackThrows() {
        Decoder decoder = new Decoder();
        decoder.h();
        decoder.h();
    }
}
