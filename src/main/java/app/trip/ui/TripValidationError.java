/*
 * Declares eight trip validation error constants and exposes them through an EnumEntries list
 * built once from values().
 */
package app.trip.ui;

import androidx.annotation.NonNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TripValidationError {
    DUPLICATE_LOCATION,
    DATES_TOO_LONG,
    DUPLICATE_TRIP,
    DESTINATION_REQUIRED,
    PAST_TRIP_NO_ACTIVITIES,
    TIME_ZONE_FAILED,
    LOCATIONS_FAILED,
    NAME_TOO_LONG;

    /**
     * Declaration order fixes each ordinal. TripValidationSwitchMap reads ordinal() when it loads,
     * so reordering constants moves array slots but keeps each constant's case number.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<TripValidationError> getEntries() {
        return $ENTRIES;
    }
}
