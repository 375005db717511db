package app.friends;

import app.search.SearchSuspendLambda;

/**
 * Resumes a suspended SearchSuspendLambda.emit call by handing this object back to it.
 */
public final class DataSourceContinuation extends xb.c_2 {
   public Object result;
   public int state;
   public final SearchSuspendLambda owner;

   public DataSourceContinuation(SearchSuspendLambda owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit of state and keeps the lower bits before re-entering.
      this.state |= Integer.MIN_VALUE;
      return this.owner.emit(null, this);
   }
}
