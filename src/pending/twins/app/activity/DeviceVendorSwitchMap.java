/*
 * Builds, once when the class loads, a table from ConnectedService ordinals to case numbers:
 * GARMIN gets 1, STRAVA 2 and INSTA360 3, and any other constant keeps 0.
 */
package app.activity;

public abstract class DeviceVendorSwitchMap {
    public static final int[] $SwitchMap$app$activity$ConnectedService;

    static {
        int[] mapping = new int[ConnectedService.values().length];
        // Each constant has its own try, so a NoSuchFieldError for one leaves only its slot at 0.
        try {
            mapping[ConnectedService.GARMIN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ConnectedService.STRAVA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ConnectedService.INSTA360.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$activity$ConnectedService = mapping;
    }
}
