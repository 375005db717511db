/*
 * Wraps a single year number as a JoinMode value whose equality and hash code depend only on that
 * year, so two instances holding 2 compare equal.
 */
package app.library;

public final class YearValue implements JoinMode {
    public final int year;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof YearValue)) {
            return false;
        }
        return this.year == ((YearValue) obj).year;
    }

    public final int hashCode() {
        return Integer.hashCode(this.year);
    }

    public final String toString() {
        return com.mapbox.common.b_2.k("Year(year=", this.year, ")");
    }

    public YearValue(int i) {
        this.year = i;
    }
}
