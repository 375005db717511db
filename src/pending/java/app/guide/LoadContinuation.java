/*
 * Continuation object for ASource.load, holding the resumed value and the state label between
 * suspensions.
 */
package app.guide;

public final class LoadContinuation extends xb.c_2 {
   public Object result;
   public int label;
   public final ASource this$0;

   public LoadContinuation(ASource source, kotlin.coroutines.Continuation continuation) {
      super(continuation);
      this.this$0 = source;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks the call as a resumption
      this.label |= Integer.MIN_VALUE;
      // Re-enters load with this object, which carries result and label; the first argument is
      // null.
      return this.this$0.load(null, this);
   }
}
