/*
 * Pairs an int title with a zero-argument action and compares rows by both values.
 */
package app.map3;

import app.cancel.ZeroArgFunction;

public final class RowItem {
    public final int title;
    public final ZeroArgFunction action;

    public RowItem(int i, ZeroArgFunction zeroArgFunction) {
        this.title = i;
        this.action = zeroArgFunction;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof RowItem) {
            RowItem rowItem = (RowItem) obj;
            // The action is dereferenced directly, so equality needs a non-null action in this
            // row.
            if (this.title == rowItem.title && this.action.equals(rowItem.action)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Computed as title times 31 plus the action's hash, so rows that are equal under equals
        // hash alike.
        return this.action.hashCode() + (Integer.hashCode(this.title) * 31);
    }

    @Override
    public final String toString() {
        return "Row(title=" + this.title + ", action=" + this.action + ")";
    }
}
