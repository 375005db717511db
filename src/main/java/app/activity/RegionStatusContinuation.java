/*
 * Holds resume state for OfflineRegionManager.getCompletedRegionPrefixes: an int label and the
 * value last delivered to this frame.
 */
package app.activity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RegionStatusContinuation extends ContinuationImpl {
   public int label;
   public final OfflineRegionManager owner;
   public Object result;

   public RegionStatusContinuation(OfflineRegionManager owner, ContinuationImpl continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object obj) {
      result = obj;
      // The top bit of label is set and its other bits are kept; getCompletedRegionPrefixes is
      // re-entered with this frame as its only argument.
      label |= Integer.MIN_VALUE;
      return owner.getCompletedRegionPrefixes(this);
   }
}
