/*
 * Builds a table of its own from SortOrder ordinals to case numbers: NAME is 1, CREATED is 2 and
 * RECENT is 3.
 */
package app.library;

// Ordinal lookup table for switches over sort options.
public abstract class SortOptionSwitchMapCopy {
   public static final int[] $SwitchMap$app$library$SortOption;

   static {
      int[] options = new int[SortOrder.values().length];
      // Each store is guarded, so a constant that is missing at run time leaves its slot at 0.
      try {
         options[SortOrder.NAME.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         options[SortOrder.CREATED.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         options[SortOrder.RECENT.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$app$library$SortOption = options;
   }
}
