/*
 * Builds, at class load, a table from SortOrder ordinals to switch case numbers: NAME is 1,
 * CREATED is 2, RECENT is 3, and any other constant is 0.
 */
package app.library;

// Ordinal lookup table for switches over sort options.
public abstract class SortOptionSwitchMap {
   public static final int[] $SwitchMap$app$library$SortOption;

   static {
      int[] options = new int[SortOrder.values().length];
      // If a constant is missing at run time, its slot stays 0 and class initialisation does not
      // fail.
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
