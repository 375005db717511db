/*
 * Immutable pair of start and end seconds with field-wise equality, a hash that combines both
 * values and a readable string form.
 */
package app.edit;

import app.view.ValueHelpers;

import utils.ExceptionUtils;

public final class DragSecondsRange {
    public final long startSeconds;
    public final long endSeconds;

    public DragSecondsRange(long j, long j2) {
        this.startSeconds = j;
        this.endSeconds = j2;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DragSecondsRange)) {
            return false;
        }
        DragSecondsRange that = (DragSecondsRange) obj;
        return this.startSeconds == that.startSeconds
                && this.endSeconds == that.endSeconds;
    }

    public int hashCode() {
        // Start's hash is multiplied by 31 and end's hash is added, so swapping start and end
        // usually changes the result.
        return Long.hashCode(this.endSeconds) + (Long.hashCode(this.startSeconds) * 31);
    }

    public String toString() {
        // The printed label is DragStartSeconds, not the class name, followed by the start and end
        // values.
        StringBuilder s = ExceptionUtils.startBuilder(this.startSeconds, "DragStartSeconds(start=", ", end=");
        return ValueHelpers.appendLongString(this.endSeconds, ")", s);
    }
}
