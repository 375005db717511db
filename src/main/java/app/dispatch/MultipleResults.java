package app.dispatch;

import di.provider.Supplier;

/**
 * Holds five suppliers in constructor order for the screen factories the fragment injector builds
 * (trip planning, premium upsell, run-by-run stats); none is invoked here.
 */
public final class MultipleResults {
   public final Supplier first;
   public final Supplier second;
   public final Supplier third;
   public final Supplier fourth;
   public final Supplier fifth;

   public MultipleResults(Supplier first, Supplier second, Supplier third, Supplier fourth, Supplier fifth) {
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
      this.fifth = fifth;
   }
}
