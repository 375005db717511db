package app.map.data;

import sharemap.ShareMapType;

// Maps the enum ordinals to the case numbers used by switch statements.
public abstract class MapSwitchMaps {
    /**
     * Display maps PIN to 1 and HEATMAP to 2. ShareMapType maps RESORT_PINS to 1 and
     * RESORT_HEATMAP to 2. Every other ShareMapType stays 0 and falls to the default branch.
     */
    public static final int[] $SwitchMap$map$data$ResortsMap$Display;
    public static final int[] $SwitchMap$sharemap$ShareMapType;

    static {
        int[] displayOrdinals = new int[ResortsMap.Display.values().length];
        try {
            displayOrdinals[ResortsMap.Display.PIN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            displayOrdinals[ResortsMap.Display.HEATMAP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$map$data$ResortsMap$Display = displayOrdinals;
        int[] typeOrdinals = new int[ShareMapType.values().length];
        try {
            typeOrdinals[ShareMapType.RESORT_PINS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            typeOrdinals[ShareMapType.RESORT_HEATMAP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$sharemap$ShareMapType = typeOrdinals;
    }
}
