/*
 * Fills two ordinal lookup tables once at class initialization: MetricType maps IMPERIAL to 1 and
 * METRIC to 2, EnergyType maps only KILOJOULE to 1.
 */
package app.account;

import app.stats2.EnergyType;
import app.stats2.MetricType;

public abstract class UnitSystemSwitchMap {
    public static final int[] $SwitchMap$app$units$UnitSystem;
    public static final int[] $SwitchMap$app$units$EnergyUnit;

    static {
        int[] map = new int[MetricType.values().length];
        try {
            map[MetricType.IMPERIAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[MetricType.METRIC.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$units$UnitSystem = map;
        // Every other EnergyType constant keeps 0 in this second table.
        int[] energyMap = new int[EnergyType.values().length];
        try {
            energyMap[EnergyType.KILOJOULE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$units$EnergyUnit = energyMap;
    }
}
