/*
 * Continuation state for a suspending call on a SuspendMapper. On resume it keeps the result,
 * marks itself resumed in state and re-enters the mapper's load with itself, so load can carry on
 * from the state saved here.
 */
package app.library;

import app.guide.SuspendMapper;
import continuations.ContinuationBase;
import coroutines.Continuation;

public final class SuspendingInvokeContinuation extends ContinuationBase {
   public Object result;
   public int state;
   public final SuspendMapper this$0;

   public SuspendingInvokeContinuation(SuspendMapper mapper, Continuation completion) {
      super(completion);
      this.this$0 = mapper;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks the continuation as resumed
      this.state = Integer.MIN_VALUE | this.state;
      // Load is re-entered with a null first argument, so progress has to come from this object's
      // result and state.
      return this.this$0.load(null, this);
   }
}
