/*
 * Builds, once when the class loads, an array indexed by enum ordinal that gives each of the three
 * expansion modes a case number from 1 to 3. A switch elsewhere can then branch on these stable
 * numbers.
 */
package app.display;

// Ordinal lookup table for switches over BaseBottomSheetFragment.ExpansionMode.
public abstract class ActivityMapper {
    public static final int[] $SwitchMap$app$display$DisplayConfig$Height;

    static {
        int[] mapping = new int[BaseBottomSheetFragment.ExpansionMode.values().length];
        // Each store sits in its own try, so a mode missing at run time leaves its slot at 0 and
        // does not abort class initialisation.
        try {
            mapping[BaseBottomSheetFragment.ExpansionMode.FULL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[BaseBottomSheetFragment.ExpansionMode.TO_STATUS_BAR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[BaseBottomSheetFragment.ExpansionMode.WRAP_CONTENT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$display$DisplayConfig$Height = mapping;
    }
}
