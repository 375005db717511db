/*
 * An immutable hour-and-minute pair compared by value: equals needs both fields to match, and
 * hashCode mixes them so equal pairs hash alike. The constructor stores both ints as given, with
 * no range check.
 */
package app.records;

public final class HourMinute {

    public final int hour;

    public final int minute;

    public HourMinute(int i, int i2) {
        this.hour = i;
        this.minute = i2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HourMinute)) {
            return false;
        }
        HourMinute hourMinute = (HourMinute) obj;
        if (this.hour != hourMinute.hour) {
            return false;
        }
        if (this.minute != hourMinute.minute) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode of an int is the int itself, so this is hour*31 + minute; 9:30 gives
        // 9*31 + 30 = 309.
        return Integer.hashCode(this.minute) + (Integer.hashCode(this.hour) * 31);
    }

    @Override
    public final String toString() {
        int i = this.hour;
        return com.mapbox.common.b_2.l("HourMinute(hour=", i, ", minute=", this.minute, ")");
    }
}
