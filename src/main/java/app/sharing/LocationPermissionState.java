/*
 * Location-permission outcomes, from unknown through granted, coarse-only, denied and device
 * location off; getEntries returns a collection built once from values().
 */
package app.sharing;

import app.ui.base.CoreUtils;

import enums.Collection2;

public enum LocationPermissionState {
    UNKNOWN,
    GRANTED,
    COARSE_ONLY,
    DENIED,
    DEVICE_LOCATION_OFF;

    private static final /* synthetic */ Collection2 $ENTRIES = CoreUtils.createEnumEntries(values());

    public static Collection2 getEntries() {
        return $ENTRIES;
    }
}
