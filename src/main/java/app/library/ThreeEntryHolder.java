/*
 * Groups three Supplier references that are fixed at construction. PairHolder wraps one of these.
 */
package app.library;

import di.provider.Supplier;

public final class ThreeEntryHolder {
   public final Supplier first;
   public final Supplier second;
   public final Supplier third;

   public ThreeEntryHolder(Supplier first, Supplier second, Supplier third) {
      this.first = first;
      this.second = second;
      this.third = third;
   }
}
