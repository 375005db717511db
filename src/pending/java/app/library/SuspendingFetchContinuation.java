/*
 * Resumes a suspended FetchSource.fetch call by storing the incoming result, flagging state as
 * resumed, then calling fetch again with this continuation.
 */
package app.library;

import app.guide.FetchSource;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SuspendingFetchContinuation extends ContinuationImpl {
   public Object result;
   public int state;
   public final FetchSource this$0;

   public SuspendingFetchContinuation(FetchSource source, Continuation completion) {
      super(completion);
      this.this$0 = source;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks the continuation as resumed
      this.state = Integer.MIN_VALUE | this.state;
      // fetch is called again with this same continuation, so it can read the stored result and
      // state.
      return this.this$0.fetch(null, this);
   }
}
