package app.account;

import app.units.EnergyUnit;
import app.units.UnitSystem;

public abstract class UnitSystemSwitchMap {
    public static final int[] $SwitchMap$app$units$UnitSystem;
    public static final int[] $SwitchMap$app$units$EnergyUnit;

    static {
        // IMPERIAL maps to 1 and METRIC to 2. Any other ordinal stays 0.
        int[] map = new int[UnitSystem.values().length];
        try {
            map[UnitSystem.IMPERIAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[UnitSystem.METRIC.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$units$UnitSystem = map;
        // Only KILOJOULE is mapped, to 1. Every other energy unit reads 0.
        int[] energyMap = new int[EnergyUnit.values().length];
        try {
            energyMap[EnergyUnit.KILOJOULE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$units$EnergyUnit = energyMap;
    }
}
