/*
 * Holds the resume state of a suspended GuideSource.emit call; resuming stores the result, sets
 * the sign bit of state and calls emit again, passing itself.
 */
package app.friends;

import guide.GuideSource;

public final class EmitContinuation extends xb.c_2 {
   public Object result;
   public int state;
   public final GuideSource owner;

   public EmitContinuation(GuideSource owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      return this.owner.emit(null, this);
   }
}
