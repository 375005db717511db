/*
 * Immutable value holder that pairs a list of log URLs and a list of activities with a premium
 * flag, and defines equals, hashCode and toString over all three fields.
 */
package app.sync2;

import androidx.datastore.preferences.protobuf.e0_2;

import java.util.ArrayList;

public final class LocationInfo {
    public final ArrayList activities;
    public final ArrayList logUrls;
    public final boolean hadPremium;

    public LocationInfo(ArrayList logUrls, ArrayList activities, boolean hadPremium) {
        this.hadPremium = hadPremium;
        this.logUrls = logUrls;
        this.activities = activities;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof LocationInfo) {
                LocationInfo other2 = (LocationInfo) other;
                // Both lists are compared with ArrayList.equals, so the same elements in a
                // different order make two instances unequal.
                if (hadPremium == other2.hadPremium && logUrls.equals(other2.logUrls) && activities.equals(other2.activities)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash starts from the premium flag's hash times 31, is combined with logUrls by the
        // helper, and then has the activities list's hash added.
        return activities.hashCode() + e0_2.k(logUrls, Boolean.hashCode(hadPremium) * 31, 31);
    }

    @Override
    public final String toString() {
        return "LocationInfo(hadPremium=" + hadPremium + ", logUrls=" + logUrls + ", activities=" + activities + ")";
    }
}
