package util;

/** The int comparison highlights.SortComparator sorts by. */
public final class GeoUtils {
    private GeoUtils() {
    }

    /** Negative, zero or positive as a is less than, equal to or greater than b. */
    public static int compareInts(int a, int b) {
        return Integer.compare(a, b);
    }

    /** The same order for float screen coordinates (a pin's y). */
    public static int compareInts(float a, float b) {
        return Float.compare(a, b);
    }
}
