package app.trip;

/**
 * Declaration order fixes ordinal() and entries. The switch map here is keyed by ordinal at
 * runtime.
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

    private static final yb.a_2 $ENTRIES = o4.k_2.a(values());

    public static yb.a_2 getEntries() {
        return $ENTRIES;
    }
}
