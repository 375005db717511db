/*
 * Carries a day count as one kind of StormSpan; instances are equal when their days match, and the
 * hash and text form come from that single field.
 */
package app.forecast;

import com.mapbox.common.b_2;

public final class DaysSince implements StormSpan {
    public final int days;

    public DaysSince(int days) {
        this.days = days;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof DaysSince) && this.days == ((DaysSince) obj).days;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.days);
    }

    @Override
    public final String toString() {
        return b_2.k("DaysSince(days=", this.days, ")");
    }
}
