/*
 * Wraps a four-supplier holder. toFlow builds a new wrapper on each call and hands it to
 * InstanceProvider.of.
 */
package app.library;

import di.provider.InstanceProvider;

public final class FlowHolder {
   public final FourEntryHolder source;

   public FlowHolder(FourEntryHolder source) {
      this.source = source;
   }

   public static InstanceProvider toFlow(FourEntryHolder source) {
      return InstanceProvider.of(new FlowHolder(source));
   }
}
