/*
 * Holds an hour and a minute as an immutable value with field-wise equality and hashing, so equal
 * pairs work as map keys or set members.
 */
package app.model;

import com.google.android.libraries.places.internal.a_2;

public final class HourMinute {
    public final int hour;
    public final int minute;

    /**
     * Stores both values as given; nothing limits them to clock ranges.
     */
    public HourMinute(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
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
        return this.hour == hourMinute.hour && this.minute == hourMinute.minute;
    }

    @Override
    public final int hashCode() {
        // Equals 31*hour + minute, e.g. 2:30 gives 92.
        return Integer.hashCode(this.minute) + (Integer.hashCode(this.hour) * 31);
    }

    @Override
    public final String toString() {
        return a_2.i("HourMinute(hour=", this.hour, ", minute=", this.minute, ")");
    }
}
