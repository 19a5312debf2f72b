package com.google.android.exoplayer2.e.a;

import com.google.android.exoplayer2.e.d_2;
import com.google.android.exoplayer2.e.e_2;
import com.google.android.exoplayer2.e.h;
import com.google.android.exoplayer2.e.i;

import java.util.LinkedList;
import java.util.TreeSet;

/**
 * Keeps fixed pools of ten h and two i instances. Queued h instances wait in c_3, ordered by the
 * TreeSet, so h must be comparable.
 */
abstract class d implements e_2 {
   private final LinkedList<h> a;
   private final LinkedList<i> b;
   private h d;
   private long e;
   private final TreeSet<h> c_3;


   public d() {
      this.a = new LinkedList();
      int inputIndex = 0;

      while(inputIndex < 10) {
         LinkedList inputPool = this.a;
         h inputBuffer = new h();
         inputPool.add(inputBuffer);
         ++inputIndex;
      }

      this.b = new LinkedList();
      int outputIndex = 0;

      while(outputIndex < 2) {
         LinkedList outputPool = this.b;
         e outputBuffer = new e(this);
         outputPool.add(outputBuffer);
         ++outputIndex;
      }

      this.c_3 = new TreeSet();
   }

   /**
    * Clears the instance with a() before it goes back into the pool, so it is reused clean.
    */
   private void c(h inputBuffer) {
      inputBuffer.a();
      this.a.add(inputBuffer);
   }

   @Override
   public Object a() {
      return this.h();
   }

   protected abstract void a(h inputBuffer);

   protected void a(i outputBuffer) {
      outputBuffer.a();
      this.b.add(outputBuffer);
   }

   @Override
   public void a(long positionUs) {
      this.e = positionUs;
   }

   protected abstract boolean e();

   /**
    * Only the instance last handed out by h() may come back here. Instances for which c_() is true
    * return straight to the pool and are never queued.
    */
   public void b(h inputBuffer) {
       com.google.android.exoplayer2.h.a_2.a(inputBuffer != null);
       com.google.android.exoplayer2.h.a_2.a(inputBuffer == this.d);
       if (inputBuffer.c_()) {
           this.c(inputBuffer);
       }
       else {
           c_3.add(inputBuffer);
       }
       this.d = null;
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
       this.e = 0L;
       while (!c_3.isEmpty()) {
           c(c_3.pollFirst());
       }
       if (this.d != null) {
           this.c(this.d);
           this.d = null;
       }
   }

   @Override
   public void d() {
   }

   protected abstract d_2 f();

   public i g() {
       final i decoderOutputBuffer = null;
       // With no free i, nothing is dequeued and queued entries stay for a later call.
       if (this.b.isEmpty()) {
           return null;
       }
       // Handles only entries whose c is not past the position set through a(long), taking the
       // smallest first.
       while (!this.c_3.isEmpty() && this.c_3.first().c <= this.e) {
           final h decoderInputBuffer = this.c_3.pollFirst();
           i decoderOutputBuffer2;
           if (!decoderInputBuffer.c()) {
               a(decoderInputBuffer);
               // When e() is false, the entry is dropped without producing output.
               if (!e()) {
                   c(decoderInputBuffer);
               }
               else {
                   d_2 createSession = this.f();
                   if (decoderInputBuffer.c_()) {
                       c(decoderInputBuffer);
                   }
                   else {
                       decoderOutputBuffer2 = this.b.pollFirst();
                       decoderOutputBuffer2.a(decoderInputBuffer.c, createSession, Long.MAX_VALUE);
                       c(decoderInputBuffer);
                       return decoderOutputBuffer2;
                   }
               }
           }
           else {
               // Entries for which c() is true produce an i marked with b(4). Every path returns
               // the dequeued h to the pool.
               decoderOutputBuffer2 = this.b.pollFirst();
               decoderOutputBuffer2.b(4);
               c(decoderInputBuffer);
               return decoderOutputBuffer2;
           }
       }
      return decoderOutputBuffer;
   }

   public h h() {
       // Only one instance may be outstanding at a time.
       com.google.android.exoplayer2.h.a_2.b((this.d == null));
       if (this.a.isEmpty()) {
           return null;
       }
       this.d = this.a.pollFirst();
       return this.d;
   }
}
