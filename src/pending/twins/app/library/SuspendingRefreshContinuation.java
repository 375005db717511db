/*
 * Continuation state for a suspending call on a SuspendMapper. When resumed it records the result,
 * marks state as resumed and re-enters the mapper's load with itself, which lets load continue
 * from the state kept here.
 */
package app.library;

import app.guide.SuspendMapper;
import continuations.ContinuationBase;
import coroutines.Continuation;

public final class SuspendingRefreshContinuation extends ContinuationBase {
   public Object result;
   public int state;
   public final SuspendMapper this$0;

   public SuspendingRefreshContinuation(SuspendMapper mapper, Continuation completion) {
      super(completion);
      this.this$0 = mapper;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks the continuation as resumed
      this.state = Integer.MIN_VALUE | this.state;
      // Load gets null as its first argument on re-entry and relies on this object's result and
      // state.
      return this.this$0.load(null, this);
   }
}
