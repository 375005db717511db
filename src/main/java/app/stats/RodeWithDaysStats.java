/*
 * Value holder for riding-with-others figures: unique people, the most in one day, solo days and a
 * map of per-friend day counts. Equality and hashing cover all four fields, including map
 * contents, so two instances with the same counts in the same map entries compare equal.
 */
package app.stats;

import androidx.datastore.preferences.protobuf.e0_2;

import java.util.LinkedHashMap;

public final class RodeWithDaysStats {
    public final int uniquePeople;
    public final int mostInOneDay;
    public final int soloDays;
    /**
     * A LinkedHashMap keeps insertion order, so toString lists friends in the order the counts
     * were added.
     */
    public final LinkedHashMap friendDayCounts;

    public RodeWithDaysStats(int uniquePeople, int mostInOneDay, int soloDays, LinkedHashMap friendDayCounts) {
        this.uniquePeople = uniquePeople;
        this.mostInOneDay = mostInOneDay;
        this.soloDays = soloDays;
        this.friendDayCounts = friendDayCounts;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RodeWithDaysStats)) {
            return false;
        }
        RodeWithDaysStats that = (RodeWithDaysStats) other;
        // The map is compared with equals, which checks its entries, not its identity.
        return this.uniquePeople == that.uniquePeople && this.mostInOneDay == that.mostInOneDay && this.soloDays == that.soloDays && this.friendDayCounts.equals(that.friendDayCounts);
    }

    public final int hashCode() {
        // Uses the same four fields equals compares, so equal stats always give equal hashes.
        return this.friendDayCounts.hashCode() + e0_2.b(this.soloDays, e0_2.b(this.mostInOneDay, Integer.hashCode(this.uniquePeople) * 31, 31), 31);
    }

    public final String toString() {
        return e0_2.w("RodeWithDaysStats(uniquePeople=", this.uniquePeople, ", mostInOneDay=", this.mostInOneDay, ", soloDays=").append(this.soloDays)
                .append(", friendDayCounts=").append(this.friendDayCounts).append(")").toString();
    }
}
