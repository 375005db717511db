package app.library;

// Ordinal lookup table for switches over sort options.
public abstract class SortOptionSwitchMapCopy {
   /**
    * Same table as SortOptionSwitchMap; keep the case numbers in step if either changes.
    */
   public static final int[] $SwitchMap$app$library$SortOption;

   static {
      int[] options = new int[SortOption.values().length];
      try {
         options[SortOption.NAME.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         options[SortOption.CREATED.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         options[SortOption.RECENT.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$app$library$SortOption = options;
   }
}
