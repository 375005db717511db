/*
 * Lookup tables, built once when the class loads, that map enum ordinals to switch case numbers.
 */
package app.navigation;

import app.resort.model.Shop;
import app.resort.model.Amenity;

public abstract class SwitchMaps {
    public static final int[] $SwitchMap$app$resort$map$AmenityType;
    public static final int[] $SwitchMap$app$resort$map$ActivityCategory;

    static {
        // New int arrays start at zero, so every constant except TOILETS maps to case 0, and
        // catching NoSuchFieldError lets class loading continue if that constant is missing at
        // runtime.
        int[] is = new int[Amenity.values().length];
        try {
            is[Amenity.TOILETS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$resort$map$AmenityType = is;
        // Shop gets the same scheme, with only SPORT mapped to case 1.
        int[] is1 = new int[Shop.values().length];
        try {
            is1[Shop.SPORT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$resort$map$ActivityCategory = is1;
    }
}
