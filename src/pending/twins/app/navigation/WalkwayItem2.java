/*
 * Navigation row for a walkway that holds park info, mapping info and a score, and that score is
 * what priority returns for this row. Equality, hashing and toString cover all three fields.
 */
package app.navigation;

import app.core.AppStrings;
import app.mapping2.GenericMappingInfo;
import app.resort.map.ParkInfo;

public final class WalkwayItem2 extends NavigationItem {
    public final ParkInfo walkway;
    public final GenericMappingInfo mappingInfo;
    public final int wScore;


    public WalkwayItem2(ParkInfo walkway, GenericMappingInfo mappingInfo, int wScore) {
        this.walkway = walkway;
        this.mappingInfo = mappingInfo;
        this.wScore = wScore;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj instanceof WalkwayItem2) {
            WalkwayItem2 walkwayItem2 = (WalkwayItem2) obj;
            // All three fields must match, and a null walkway or mappingInfo in this instance
            // throws NullPointerException here and in hashCode.
            return this.walkway.equals(walkwayItem2.walkway) && this.mappingInfo.equals(walkwayItem2.mappingInfo) && this.wScore == walkwayItem2.wScore;
        } else {
            return false;
        }
    }

    public final int hashCode() {
        // A constant Boolean.hashCode(false) is added; like wLocked=false in toString, it comes
        // from no field.
        return Boolean.hashCode(false) + androidx.datastore.preferences.protobuf.e0_2.b(this.wScore, (this.mappingInfo.hashCode() + (this.walkway.hashCode() * 31)) * 31, 31);
    }

    public final String toString() {
        // appendIntString receives the builder, the score and the closing text.
        return AppStrings.appendIntString(new StringBuilder("Walkway(walkway=").append(this.walkway).append(", mappingInfo=").append(this.mappingInfo)
                .append(", wScore="), this.wScore, ", wLocked=false)");
    }
}
