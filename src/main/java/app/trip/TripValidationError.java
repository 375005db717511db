package app.trip;

import app.ui.base.CoreUtils;
import enums.Collection2;

/**
 * Eight constants in the order that TripValidationSwitchMap numbers from 1 to 8. getEntries
 * returns a Collection2 built once from values() when the class loads.
 */
public enum TripValidationError {
    DUPLICATE_LOCATION,
    DATES_TOO_LONG,
    DUPLICATE_TRIP,
    DESTINATION_REQUIRED,
    PAST_TRIP_NO_ACTIVITIES,
    TIME_ZONE_FAILED,
    LOCATIONS_FAILED,
    NAME_TOO_LONG;

    private static final Collection2 $ENTRIES = CoreUtils.createEnumEntries(values());

    public static Collection2 getEntries() {
        return $ENTRIES;
    }
}
