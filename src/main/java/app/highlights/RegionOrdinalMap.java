/*
 * Lookup table built once at class load that turns a Continent's ordinal into a case number from 1
 * to 7 for switches over Continent. The slot of any constant not listed stays 0.
 */
package app.highlights;

import app.records.Continent;

// Maps each continent's ordinal to the index used when switching over it.
public abstract class RegionOrdinalMap {
    public static final int[] $SwitchMap$app$records$Continent;

    static {
        // Sized to the enum as loaded, so every ordinal is a valid index.
        int[] indices = new int[Continent.values().length];
        // Each store is guarded on its own because NoSuchFieldError is thrown at link time if the
        // enum lacks that constant. A missing constant then leaves its slot at 0 without stopping
        // the other stores.
        try {
            indices[Continent.NORTH_AMERICA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            indices[Continent.SOUTH_AMERICA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            indices[Continent.EUROPE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            indices[Continent.ASIA.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            indices[Continent.AFRICA.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            indices[Continent.OCEANIA.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            indices[Continent.ANTARCTICA.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$records$Continent = indices;
    }
}
