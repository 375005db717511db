/*
 * Builds three ordinal lookup tables, one per enum, for switch statements. Each slot is set in its
 * own try, so a constant missing at run time leaves a 0 instead of stopping class loading.
 */
package app.sharing;

import livesharing.SharingFailure;

public abstract class EnumSwitchMaps {
    public static final /* synthetic */ int[] $SwitchMap$app$sharing$UpdateAction;
    public static final /* synthetic */ int[] $SwitchMap$app$sharing$LocationPermissionState;
    public static final /* synthetic */ int[] $SwitchMap$livesharing$SharingFailure;

    static {
        // All three UpdateAction constants get 1 to 3 in declaration order.
        int[] actionMap = new int[UpdateAction.values().length];
        try {
            actionMap[UpdateAction.CANCEL_SEND.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[UpdateAction.CANCEL_RETRY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[UpdateAction.STOP_PRECISE_UPDATES.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$sharing$UpdateAction = actionMap;
        // Only COARSE_ONLY and DEVICE_LOCATION_OFF get numbers. UNKNOWN, GRANTED and DENIED stay
        // 0, so GRANTED, for example, matches none of the numbered cases.
        int[] permissionMap = new int[LocationPermissionState.values().length];
        try {
            permissionMap[LocationPermissionState.COARSE_ONLY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            permissionMap[LocationPermissionState.DEVICE_LOCATION_OFF.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$sharing$LocationPermissionState = permissionMap;
        // Only the four listed SharingFailure constants get 1 to 4; any other constant of that
        // enum reads 0.
        int[] failureMap = new int[SharingFailure.values().length];
        try {
            failureMap[SharingFailure.OTHER_DEVICE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            failureMap[SharingFailure.SHARING_ENDED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            failureMap[SharingFailure.CREATE_FAILED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            failureMap[SharingFailure.SHARE_FAILED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$livesharing$SharingFailure = failureMap;
    }
}
