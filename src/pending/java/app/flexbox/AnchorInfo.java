/*
 * Anchor data for one layout pass of a FlexboxLayoutManager: the anchor's adapter position and
 * flex line, its coordinate, and whether layout fills from the end. reset clears the position
 * fields and sets layoutFromEnd from the manager's j(), M and L. assignCoordinate then picks a
 * coordinate from layoutManager.X according to that flag, so it relies on layoutFromEnd already
 * being set.
 */
package app.flexbox;

import com.google.android.flexbox.FlexboxLayoutManager;

/**
 * Saves the information of the anchor view for a given layout call.
 */
public final class AnchorInfo {
    public final FlexboxLayoutManager layoutManager;
    public int position;
    public int flexLinePosition;
    public int coordinate;
    public int perpendicularCoordinate;
    public boolean layoutFromEnd;
    public boolean valid;
    public boolean assignedFromSavedState;

    public AnchorInfo(FlexboxLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        // perpendicularCoordinate is set only here; neither reset nor assignCoordinate touches it.
        perpendicularCoordinate = 0;
    }

    /**
     * The coordinate is X.i() when laying out from the end and X.m() otherwise. Only when j() is
     * false and P is true does the start case become J minus X.m().
     */
    public static void assignCoordinate(AnchorInfo anchorInfo) {
        FlexboxLayoutManager layoutManager = anchorInfo.layoutManager;
        if (layoutManager.j() || !layoutManager.P) {
            anchorInfo.coordinate = anchorInfo.layoutFromEnd
                    ? layoutManager.X.i()
                    : layoutManager.X.m();
        } else {
            anchorInfo.coordinate = anchorInfo.layoutFromEnd
                    ? layoutManager.X.i()
                    : layoutManager.J - layoutManager.X.m();
        }
    }

    /**
     * Resets the information.
     */
    public static void reset(AnchorInfo anchorInfo) {
        // Position and flex line are cleared to -1 and the coordinate to Integer.MIN_VALUE.
        anchorInfo.position = -1;
        anchorInfo.flexLinePosition = -1;
        anchorInfo.coordinate = Integer.MIN_VALUE;
        anchorInfo.valid = false;
        anchorInfo.assignedFromSavedState = false;
        FlexboxLayoutManager layoutManager = anchorInfo.layoutManager;
        // In both branches layoutFromEnd is true whenever M is 2. When M is 0 it depends on L,
        // which must be 3 if j() is false and 1 if j() is true. For example, j() true, M 0 and L 1
        // give true, while M 1 always gives false.
        if (!layoutManager.j()) {
            if (layoutManager.M == 0) {
                anchorInfo.layoutFromEnd = layoutManager.L == 3;
            } else {
                anchorInfo.layoutFromEnd = layoutManager.M == 2;
            }
        } else {
            if (layoutManager.M == 0) {
                anchorInfo.layoutFromEnd = layoutManager.L == 1;
            } else {
                anchorInfo.layoutFromEnd = layoutManager.M == 2;
            }
        }
    }

    @Override
    public String toString() {
        return "AnchorInfo{" +
                "mPosition=" + position +
                ", mFlexLinePosition=" + flexLinePosition +
                ", mCoordinate=" + coordinate +
                ", mPerpendicularCoordinate=" + perpendicularCoordinate +
                ", mLayoutFromEnd=" + layoutFromEnd +
                ", mValid=" + valid +
                ", mAssignedFromSavedState=" + assignedFromSavedState +
                '}';
    }
}
