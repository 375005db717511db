/*
 * Builds two lookup arrays, indexed by enum ordinal, that turn ResortsShareMode and ShareCardType
 * values into small case numbers. Each slot is filled inside its own try, so a constant that no
 * longer exists raises NoSuchFieldError, is skipped, and leaves its slot at 0; constants not
 * listed also read 0. For example, PIN maps to 1 and HEATMAP to 2, and likewise RESORT_PINS to 1
 * and RESORT_HEATMAP to 2.
 */
package app.map.data;

import app.share.ui.ShareCardType;

// Maps the enum ordinals to the case numbers used by switch statements.
public abstract class MapSwitchMaps {
    public static final int[] $SwitchMap$map$data$ResortsMap$Display;
    public static final int[] $SwitchMap$sharemap$ShareMapType;

    static {
        int[] displayOrdinals = new int[ResortsShareCardFragment.ResortsShareMode.values().length];
        try {
            displayOrdinals[ResortsShareCardFragment.ResortsShareMode.PIN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            displayOrdinals[ResortsShareCardFragment.ResortsShareMode.HEATMAP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$map$data$ResortsMap$Display = displayOrdinals;
        int[] typeOrdinals = new int[ShareCardType.values().length];
        try {
            typeOrdinals[ShareCardType.RESORT_PINS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            typeOrdinals[ShareCardType.RESORT_HEATMAP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$sharemap$ShareMapType = typeOrdinals;
    }
}
