/*
 * ActionRow value giving a storm's length in days and its total snowfall in centimetres, compared
 * and hashed on both fields.
 */
package app.snow.forecast;

public final class StormSummary implements ActionRow {
    public final int days;
    public final double totalCm;

    /**
     * Takes totalCm before days, the reverse of the field order.
     */
    public StormSummary(double totalCm, int days) {
        this.days = days;
        this.totalCm = totalCm;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof StormSummary)) {
            return false;
        }
        StormSummary that = (StormSummary)other;
        if(this.days != that.days) {
            return false;
        }
        return Double.compare(this.totalCm, that.totalCm) == 0;
    }

    @Override
    public final int hashCode() {
        // Days times 31 plus the total's hash. For example, 3 days with 0.0 cm gives 93 + 0 = 93,
        // because Double.hashCode(0.0) is 0.
        int hash = Integer.hashCode(days) * 31;
        return Double.hashCode(totalCm) + hash;
    }

    @Override
    public final String toString() {
        // The text starts with "Storm", not the class name.
        return "Storm(days=" + days + ", totalCm=" + totalCm + ")";
    }
}
