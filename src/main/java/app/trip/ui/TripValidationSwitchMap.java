/*
 * Builds, when the class loads, an ordinal-indexed array that gives each TripValidationError
 * constant a case number from 1 to 8 in declaration order. A switch over the enum can then branch
 * on plain ints. The array is assigned to the static field only after every slot has been written.
 */
package app.trip.ui;

// Ordinal lookup table for switches over TripValidationError.
public abstract class TripValidationSwitchMap {
    public static final int[] $SwitchMap$app$trip$ui$TripValidationError;

    static {
        // Sizing from values() makes the length match the enum actually loaded. A slot that no
        // store reaches stays 0, a value no case number uses.
        int[] mapping = new int[TripValidationError.values().length];
        try {
            // Each store has its own NoSuchFieldError catch, so a constant missing at run time
            // skips only its own slot. For example, NAME_TOO_LONG at ordinal 7 gets case 8.
            mapping[TripValidationError.DUPLICATE_LOCATION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TripValidationError.DATES_TOO_LONG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TripValidationError.DUPLICATE_TRIP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TripValidationError.DESTINATION_REQUIRED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TripValidationError.PAST_TRIP_NO_ACTIVITIES.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TripValidationError.TIME_ZONE_FAILED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TripValidationError.LOCATIONS_FAILED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TripValidationError.NAME_TOO_LONG.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$trip$ui$TripValidationError = mapping;
    }
}
