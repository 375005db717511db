/*
 * Plain mutable record of layout counters, offsets and flags, with no behaviour beyond a debug
 * string.
 */
package app.flexlayout;

import app.core.Strings;

public final class LayoutState {
    public int available;
    public int flexLinePosition;
    public boolean isLastLine;
    public boolean isPreLayout;
    public int lastScrollDelta;
    public int layoutDirection;
    public int offset;
    public int position;
    public int scrollingOffset;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LayoutState{mAvailable=");
        sb.append(this.available);
        sb.append(", mFlexLinePosition=");
        sb.append(this.flexLinePosition);
        sb.append(", mPosition=");
        sb.append(this.position);
        sb.append(", mOffset=");
        sb.append(this.offset);
        sb.append(", mScrollingOffset=");
        sb.append(this.scrollingOffset);
        sb.append(", mLastScrollDelta=");
        sb.append(this.lastScrollDelta);
        sb.append(", mItemDirection=1, mLayoutDirection=");
        return Strings.appendIntAndChar(sb, this.layoutDirection, '}');
    }
}
