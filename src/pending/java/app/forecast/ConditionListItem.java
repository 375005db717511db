/*
 * Wraps a ConditionsDayView as a RecyclerHolder and keeps a typed reference to that same view.
 */
package app.forecast;

import app.tracks.RecyclerHolder;

public final class ConditionListItem extends RecyclerHolder {
    public final ConditionsDayView type;

    public ConditionListItem(ConditionsDayView type) {
        super(type);
        this.type = type;
    }
}
