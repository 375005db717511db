/*
 * Maps each TripValidationError ordinal to a switch case number, filled once in the static
 * initializer. The numbers follow declaration order, so each case number is the ordinal plus one.
 * For example, DUPLICATE_LOCATION has ordinal 0 and maps to 1, and NAME_TOO_LONG has ordinal 7 and
 * maps to 8. The array is public and its entries can still be written, even though the field is
 * final.
 */
package app.trip;

public abstract class TripValidationSwitchMap {
    public static final int[] $SwitchMap$app$trip$TripValidationError;

    static {
        // Every slot starts at 0, and a slot stays 0 for any constant that is not assigned below.
        int[] mapping = new int[TripValidationError.values().length];
        try {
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
        $SwitchMap$app$trip$TripValidationError = mapping;
    }
}
