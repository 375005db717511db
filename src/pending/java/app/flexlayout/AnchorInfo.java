/*
 * Anchor record tied to a FlexboxLayoutManager. reset clears it to unset values and derives
 * layoutFromEnd from the manager's fields, and assignCoordinate then fills coordinate from U
 * according to that flag. Both helpers read the manager at call time.
 */
package app.flexlayout;

import com.google.android.flexbox.FlexboxLayoutManager;

public final class AnchorInfo {
    public boolean assignedFromSavedState;
    public final FlexboxLayoutManager layoutManager;
    public int coordinate;
    public int flexLinePosition;
    public boolean layoutFromEnd;
    public int perpendicularCoordinate;
    public int position;
    public boolean valid;

    public AnchorInfo(FlexboxLayoutManager flexboxLayoutManager) {
        this.layoutManager = flexboxLayoutManager;
        this.perpendicularCoordinate = 0;
    }

    /**
     * When j() is false and M is set, a start anchor uses G minus U.m() instead of U.m(). An end
     * anchor uses U.i() in both cases.
     */
    public static void assignCoordinate(AnchorInfo anchorInfo) {
        FlexboxLayoutManager flexboxLayoutManager = anchorInfo.layoutManager;
        if (!flexboxLayoutManager.j() && flexboxLayoutManager.M) {
            anchorInfo.coordinate = anchorInfo.layoutFromEnd ? flexboxLayoutManager.U.i() : flexboxLayoutManager.G - flexboxLayoutManager.U.m();
            return;
        }
        anchorInfo.coordinate = anchorInfo.layoutFromEnd ? flexboxLayoutManager.U.i() : flexboxLayoutManager.U.m();
    }

    public static void reset(AnchorInfo anchorInfo) {
        anchorInfo.position = -1;
        anchorInfo.flexLinePosition = -1;
        anchorInfo.coordinate = Integer.MIN_VALUE;
        anchorInfo.valid = false;
        anchorInfo.assignedFromSavedState = false;
        FlexboxLayoutManager flexboxLayoutManager = anchorInfo.layoutManager;
        if (flexboxLayoutManager.j()) {
            int i = flexboxLayoutManager.J;
            if (i == 0) {
                anchorInfo.layoutFromEnd = flexboxLayoutManager.I == 1;
                return;
            } else {
                anchorInfo.layoutFromEnd = i == 2;
                return;
            }
        }
        int i2 = flexboxLayoutManager.J;
        if (i2 == 0) {
            anchorInfo.layoutFromEnd = flexboxLayoutManager.I == 3;
        } else {
            anchorInfo.layoutFromEnd = i2 == 2;
        }
    }

    @Override
    public final String toString() {
        return "AnchorInfo{mPosition=" + this.position + ", mFlexLinePosition=" + this.flexLinePosition + ", mCoordinate=" + this.coordinate + ", mPerpendicularCoordinate=" + this.perpendicularCoordinate + ", mLayoutFromEnd=" + this.layoutFromEnd + ", mValid=" + this.valid + ", mAssignedFromSavedState=" + this.assignedFromSavedState + '}';
    }
}
