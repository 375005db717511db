/*
 * Groups four Supplier references that are fixed at construction. The fields are final and public,
 * and nothing here invokes the suppliers.
 */
package app.library;

import di.provider.Supplier;

public final class FourEntryHolder {
   public final Supplier first;
   public final Supplier second;
   public final Supplier third;
   public final Supplier fourth;

   public FourEntryHolder(Supplier first, Supplier second, Supplier third, Supplier fourth) {
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
   }
}
