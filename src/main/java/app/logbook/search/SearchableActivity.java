/*
 * Pairs a recording with the set of resort ids and the ordered set of place names attached to it,
 * giving a value with equality over all three parts.
 */
package app.logbook.search;

import java.util.LinkedHashSet;
import java.util.Set;

import app.activity2.RecordingCellModel;

public final class SearchableActivity {
    public final LinkedHashSet placeNames;
    public final RecordingCellModel recording;
    public final Set resortIds;

    /**
     * The sets are stored as given, so later changes a caller makes to them show through this
     * object and change its hash.
     */
    public SearchableActivity(RecordingCellModel recordingCellModel, Set set, LinkedHashSet linkedHashSet) {
        this.recording = recordingCellModel;
        this.resortIds = set;
        this.placeNames = linkedHashSet;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SearchableActivity)) {
            return false;
        }
        SearchableActivity searchableActivity = (SearchableActivity) obj;
        // equals and hashCode call methods on all three fields directly, so every field must be
        // non-null for those methods to work. Set equality ignores insertion order, so two
        // place-name sets holding the same names in a different order compare equal.
        if (!this.recording.equals(searchableActivity.recording) || !this.resortIds.equals(searchableActivity.resortIds) || !this.placeNames.equals(searchableActivity.placeNames)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.placeNames.hashCode() + ((this.resortIds.hashCode() + (this.recording.hashCode() * 31)) * 31);
    }

    public final String toString() {
        return "SearchableActivity(recording=" + this.recording + ", resortIds=" + this.resortIds + ", placeNames=" + this.placeNames + ")";
    }
}
