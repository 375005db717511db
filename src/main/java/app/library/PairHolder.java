/*
 * Wraps a single three-supplier holder in a final field.
 */
package app.library;

public final class PairHolder {
   public final ThreeEntryHolder inner;

   public PairHolder(ThreeEntryHolder inner) {
      this.inner = inner;
   }
}
