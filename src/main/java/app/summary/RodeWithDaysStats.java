/*
 * Bundles three integer counts and a map from string keys to integer day counts into one value
 * with field-wise equality, hashing and text form.
 */
package app.summary;

import app.errors.ExceptionUtils;

import androidx.fragment.app.t_2;

import java.util.LinkedHashMap;

public final class RodeWithDaysStats {
    public final int uniquePeople;
    public final int mostInOneDay;
    public final int soloDays;
    /**
     * The constructor keeps the caller's map itself, so later changes to that map show up in
     * equals, hashCode and toString. The map must not be null, because equals and hashCode call
     * methods on it.
     */
    public final LinkedHashMap<String, Integer> friendDayCounts;

    public RodeWithDaysStats(int uniquePeople, int mostInOneDay, int soloDays, LinkedHashMap<String, Integer> friendDayCounts) {
        this.uniquePeople = uniquePeople;
        this.mostInOneDay = mostInOneDay;
        this.soloDays = soloDays;
        this.friendDayCounts = friendDayCounts;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof RodeWithDaysStats) {
                RodeWithDaysStats rodeWithDaysStats = (RodeWithDaysStats) obj;
                // Map equality compares entries only, so two maps holding the same entries in
                // different insertion order are equal.
                if (this.uniquePeople != rodeWithDaysStats.uniquePeople || this.mostInOneDay != rodeWithDaysStats.mostInOneDay || this.soloDays != rodeWithDaysStats.soloDays || !this.friendDayCounts.equals(rodeWithDaysStats.friendDayCounts)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Only fields that equals compares feed the hash, and a map's hashCode also ignores
        // insertion order, which keeps the hash in step with equals.
        return this.friendDayCounts.hashCode() + t_2.b(this.soloDays, t_2.b(this.mostInOneDay, Integer.hashCode(this.uniquePeople) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        StringBuilder u2 = ExceptionUtils.builderWithTwoInts("RodeWithDaysStats(uniquePeople=", this.uniquePeople, ", mostInOneDay=", this.mostInOneDay, ", soloDays=");
        u2.append(this.soloDays);
        u2.append(", friendDayCounts=");
        u2.append(this.friendDayCounts);
        u2.append(")");
        return u2.toString();
    }
}
