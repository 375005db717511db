/*
 * Value record for splitting an activity: the old activity's end time, the new activity's start
 * time, and the raw and cleaned location lists for the new part. Equality and hashing cover all
 * four fields. None of the fields may be null, because equals and hashCode call methods on them.
 */
package app.edit;

import java.time.Instant;

public final class SplitActivityInfo {
    public final Instant oldActivityEnd;
    public final Instant newActivityStart;
    /**
     * The lists are stored as given, so later changes made through other references show up here
     * and in equals.
     */
    public final java.util.ArrayList newRawLocations;
    public final java.util.ArrayList newCleanedLocations;

    public SplitActivityInfo(Instant instant, Instant instant2, java.util.ArrayList arrayList, java.util.ArrayList arrayList2) {
        this.oldActivityEnd = instant;
        this.newActivityStart = instant2;
        this.newRawLocations = arrayList;
        this.newCleanedLocations = arrayList2;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SplitActivityInfo)) {
            return false;
        }
        SplitActivityInfo that = (SplitActivityInfo) obj;
        return this.oldActivityEnd.equals(that.oldActivityEnd)
                && this.newActivityStart.equals(that.newActivityStart)
                && this.newRawLocations.equals(that.newRawLocations)
                && this.newCleanedLocations.equals(that.newCleanedLocations);
    }

    public int hashCode() {
        // Hashing starts from oldActivityEnd's hash times 31 and ends by adding
        // newCleanedLocations' hash; the two middle fields go through helper calls that are passed
        // 31.
        return this.newCleanedLocations.hashCode() + androidx.fragment.app.t_2.i(this.newRawLocations, androidx.fragment.app.t_2.h(this.newActivityStart, this.oldActivityEnd.hashCode() * 31, 31), 31);
    }

    public String toString() {
        return "SplitActivityInfo(oldActivityEnd=" + this.oldActivityEnd + ", newActivityStart=" + this.newActivityStart + ", newRawLocations=" + this.newRawLocations + ", newCleanedLocations=" + this.newCleanedLocations + ")";
    }
}
