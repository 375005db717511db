/*
 * Holds eleven Fa.e_2 values as public final fields, fixed at construction and read directly by
 * callers; it has no other behaviour.
 */
package app.guide;

public final class EntryBundle {
   public final Fa.e_2 entryOne;
   public final Fa.e_2 entryTwo;
   public final Fa.e_2 entryThree;
   public final Fa.e_2 entryFour;
   public final Fa.e_2 entryFive;
   public final Fa.e_2 entrySix;
   public final Fa.e_2 entrySeven;
   public final Fa.e_2 entryEight;
   public final Fa.e_2 entryNine;
   public final Fa.e_2 entryTen;
   public final Fa.e_2 entryEleven;

   /**
    * Arguments are stored by position with no null checks, so swapping two arguments at a call
    * site silently puts values in the wrong fields.
    */
   public EntryBundle(Fa.e_2 entryOne, Fa.e_2 entryTwo, Fa.e_2 entryThree, Fa.e_2 entryFour, Fa.e_2 entryFive, Fa.e_2 entrySix, Fa.e_2 entrySeven, Fa.e_2 entryEight, Fa.e_2 entryNine, Fa.e_2 entryTen, Fa.e_2 entryEleven) {
      this.entryOne = entryOne;
      this.entryTwo = entryTwo;
      this.entryThree = entryThree;
      this.entryFour = entryFour;
      this.entryFive = entryFive;
      this.entrySix = entrySix;
      this.entrySeven = entrySeven;
      this.entryEight = entryEight;
      this.entryNine = entryNine;
      this.entryTen = entryTen;
      this.entryEleven = entryEleven;
   }
}
