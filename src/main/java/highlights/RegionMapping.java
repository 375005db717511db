/*
 * Builds, once at class load, a table from each Continent ordinal to a case number from 1 to 7, so
 * a switch on a Continent can branch by array lookup.
 */
package highlights;

import app.model.Continent;

public abstract class RegionMapping {
    public static final int[] $SwitchMap$resort$Continent;

    static {
        // Sized from values() so every ordinal present at run time has a slot; slots never set
        // stay 0 and match no case.
        int[] ordinals = new int[Continent.values().length];
        // Each assignment has its own guard, so a constant missing from the loaded Continent
        // raises a swallowed NoSuchFieldError and leaves only that slot at 0.
        try {
            ordinals[Continent.NORTH_AMERICA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Continent.SOUTH_AMERICA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Continent.EUROPE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Continent.ASIA.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Continent.AFRICA.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Continent.OCEANIA.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Continent.ANTARCTICA.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$resort$Continent = ordinals;
    }
}
