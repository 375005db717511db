/*
 * Mutable holder for the progress of one layout pass: remaining space, the current flex line and
 * adapter position, pixel offsets, scroll values and the layout direction.
 */
package app.flexbox;

/**
 * State of a layout pass while flex lines are being filled.
 */
public final class LayoutState {

    public int available;

    public boolean lastLayoutPending;

    public int flexLinePosition;

    public int position;

    public int offset;

    public int scrollingOffset;

    public int lastScrollDelta;

    public int layoutDirection;

    public boolean infinite;

    @Override
    public String toString() {
        // The item direction is printed as a constant 1 because no field holds it, and infinite
        // and lastLayoutPending are left out of the string.
        return "LayoutState{" +
                "mAvailable=" + available +
                ", mFlexLinePosition=" + flexLinePosition +
                ", mPosition=" + position +
                ", mOffset=" + offset +
                ", mScrollingOffset=" + scrollingOffset +
                ", mLastScrollDelta=" + lastScrollDelta +
                ", mItemDirection=" + 1 +
                ", mLayoutDirection=" + layoutDirection +
                '}';
    }
}
