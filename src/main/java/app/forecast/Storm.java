/*
 * Describes a storm as one StormSpan made of a day count and a totalCm amount, with value equality
 * over both fields.
 */
package app.forecast;

public final class Storm implements StormSpan {
    public final int days;
    public final double totalCm;

    public Storm(double totalCm, int days) {
        this.days = days;
        this.totalCm = totalCm;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Storm)) {
            return false;
        }
        Storm storm = (Storm) obj;
        // Double.compare treats NaN as equal to itself and tells 0.0 from -0.0, unlike ==, which
        // keeps equals in line with Double.hashCode.
        return this.days == storm.days && Double.compare(this.totalCm, storm.totalCm) == 0;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.totalCm) + (Integer.hashCode(this.days) * 31);
    }

    @Override
    public final String toString() {
        return "Storm(days=" + this.days + ", totalCm=" + this.totalCm + ")";
    }
}
