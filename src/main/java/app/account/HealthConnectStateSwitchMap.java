/*
 * Maps each HealthSource ordinal to a case number, NONE 1, HEALTH_CONNECT 2, NEEDS_MIGRATION 3;
 * slots not set, including any whose constant is missing at run time, stay 0.
 */
package app.account;

import app.health.HealthSource;

public abstract class HealthConnectStateSwitchMap {
    public static final int[] $SwitchMap$app$health$HealthSyncMode;

    static {
        int[] map = new int[HealthSource.values().length];
        try {
            map[HealthSource.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[HealthSource.HEALTH_CONNECT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[HealthSource.NEEDS_MIGRATION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$health$HealthSyncMode = map;
    }
}
