/*
 * ActionRow value carrying a count of days; equality, hash and text form all use that one count.
 */
package app.snow.forecast;


public final class DaysSince implements ActionRow {
    public final int days;

    public DaysSince(int days) {
        this.days = days;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        else if(!(other instanceof DaysSince)) {
            return false;
        }
        else {
            return this.days == ((DaysSince)other).days;
        }
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value unchanged, so DaysSince(4) hashes to 4.
        return Integer.hashCode(days);
    }

    @Override
    public final String toString() {
        return "DaysSince(days=" + this.days + ")";
    }
}
