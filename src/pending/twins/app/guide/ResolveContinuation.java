/*
 * Continuation object for SuspendMapper.resolve, keeping the resumed value and the state label
 * across suspensions.
 */
package app.guide;

public final class ResolveContinuation extends xb.c_2 {
   public Object result;
   public int label;
   public final SuspendMapper this$0;

   public ResolveContinuation(SuspendMapper mapper, kotlin.coroutines.Continuation continuation) {
      super(continuation);
      this.this$0 = mapper;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks the call as a resumption
      this.label |= Integer.MIN_VALUE;
      // Re-enters resolve with this object, which carries result and label; the first argument is
      // null.
      return this.this$0.resolve(null, this);
   }
}
