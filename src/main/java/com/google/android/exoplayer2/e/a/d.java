/*
 * Runs a pooled input/output cycle. A caller takes one h from the input pool with h(), fills it,
 * and hands it back through b(). b() either recycles it at once or queues it in TreeSet order. g()
 * then drains each queued input whose c field is at most the position set by a(long), runs the
 * subclass hooks a(h), e() and f() on it, and returns at most one i per call. Only one input may
 * be out at a time, and c() puts every queued or outstanding input back in the pool and zeroes the
 * position.
 */
package com.google.android.exoplayer2.e.a;

import com.google.android.exoplayer2.e.d_2;
import com.google.android.exoplayer2.e.e_2;
import com.google.android.exoplayer2.e.h;
import com.google.android.exoplayer2.e.i;

import java.util.LinkedList;
import java.util.TreeSet;

/**
 * Keeps fixed pools of ten h and two i instances. Queued h instances wait in queuedInputs,
 * ordered by the TreeSet, so h must be comparable.
 */
abstract class d implements e_2 {
   private final LinkedList<h> inputPool;
   private final LinkedList<i> outputPool;
   /**
    * The single h handed out by h() and not yet returned through b(); it is null when none is out.
    */
   private h dequeuedInput;
   /**
    * Inputs whose c field is greater than this stay queued in g().
    */
   private long positionUs;
   private final TreeSet<h> queuedInputs;


   public d() {
      this.inputPool = new LinkedList<>();
      int inputIndex = 0;

      while(inputIndex < 10) {
         inputPool.add(new h());
         ++inputIndex;
      }

      this.outputPool = new LinkedList<>();
      int outputIndex = 0;

      while(outputIndex < 2) {
         outputPool.add(new e(this));
         ++outputIndex;
      }

      this.queuedInputs = new TreeSet<>();
   }

   /**
    * Every input goes through a() before it is pooled again.
    */
   private void releaseInput(h inputBuffer) {
      inputBuffer.a();
      this.inputPool.add(inputBuffer);
   }

   @Override
   public Object a() {
      return this.h();
   }

   protected abstract void a(h inputBuffer);

   protected void a(i outputBuffer) {
      outputBuffer.a();
      this.outputPool.add(outputBuffer);
   }

   @Override
   public void a(long positionUs) {
      this.positionUs = positionUs;
   }

   protected abstract boolean e();

   public void b(h inputBuffer) {
       com.google.android.exoplayer2.h.a_2.a(inputBuffer != null);
       // Only the buffer last handed out by h() may be returned; any other fails the check.
       com.google.android.exoplayer2.h.a_2.a(inputBuffer == this.dequeuedInput);
       // Inputs for which c_() holds are recycled at once instead of being queued.
       if (inputBuffer.c_()) {
           this.releaseInput(inputBuffer);
       }
       else {
           queuedInputs.add(inputBuffer);
       }
       this.dequeuedInput = null;
   }

   @Override
   public void a(Object inputBuffer) {
      this.b((h) inputBuffer);
   }

   @Override
   public Object b() {
      return this.g();
   }

   @Override
   public void c() {
       this.positionUs = 0L;
       while (!queuedInputs.isEmpty()) {
           releaseInput(queuedInputs.pollFirst());
       }
       if (this.dequeuedInput != null) {
           this.releaseInput(this.dequeuedInput);
           this.dequeuedInput = null;
       }
   }

   @Override
   public void d() {
   }

   protected abstract d_2 f();

   public i g() {
       // With no free output this returns null and leaves the queue untouched until a(i) returns
       // an output.
       if (this.outputPool.isEmpty()) {
           return null;
       }
       // Example: with positionUs 5000 and queued inputs whose c is 3000 and 7000, only the first
       // is taken, and the second waits for a later a(long).
       while (!this.queuedInputs.isEmpty() && this.queuedInputs.first().c <= this.positionUs) {
           final h decoderInputBuffer = this.queuedInputs.pollFirst();
           i decoderOutputBuffer;
           if (!decoderInputBuffer.c()) {
               a(decoderInputBuffer);
               // When e() is false, no output is produced and the loop moves on to the next due
               // input.
               if (!e()) {
                   releaseInput(decoderInputBuffer);
               }
               else {
                   d_2 result = this.f();
                   // c_() is checked again after f(), and a true result discards the result and
                   // continues the loop.
                   if (decoderInputBuffer.c_()) {
                       releaseInput(decoderInputBuffer);
                   }
                   else {
                       decoderOutputBuffer = this.outputPool.pollFirst();
                       // The input's c value is copied into the output before the input is
                       // recycled on the next line.
                       decoderOutputBuffer.a(decoderInputBuffer.c, result, Long.MAX_VALUE);
                       releaseInput(decoderInputBuffer);
                       return decoderOutputBuffer;
                   }
               }
           }
           else {
               // When c() holds, the output is flagged with b(4) and returned without calling any
               // subclass hook.
               decoderOutputBuffer = this.outputPool.pollFirst();
               decoderOutputBuffer.b(4);
               releaseInput(decoderInputBuffer);
               return decoderOutputBuffer;
           }
       }
      return null;
   }

   public h h() {
       com.google.android.exoplayer2.h.a_2.b((this.dequeuedInput == null));
       if (this.inputPool.isEmpty()) {
           return null;
       }
       this.dequeuedInput = this.inputPool.pollFirst();
       return this.dequeuedInput;
   }
}
