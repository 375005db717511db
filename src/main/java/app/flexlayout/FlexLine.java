/*
 * Accumulates one line of a flex layout: index range, item list, main and cross sizes, flex
 * totals, and a bounding box that extendBounds widens view by view. The box starts inverted, with
 * left and top at the int maximum and right and bottom at the minimum, so the first view sets it
 * outright.
 */
package app.flexlayout;

import android.view.View;

import java.util.ArrayList;

public final class FlexLine {
    public int crossSize;
    public int dividerLength;
    public int firstIndex;
    public boolean hasFlexGrow;
    public int itemCount;
    public int largestCrossSize;
    public int lastIndex;
    public int mainEnd;
    public int mainStart;
    public float totalFlexGrow;
    public float totalFlexShrink;
    public int sumMainMargins = 0;
    public boolean isLastFlexLine = false;
    public int left = Integer.MAX_VALUE;
    public int top = Integer.MAX_VALUE;
    public int right = Integer.MIN_VALUE;
    public int bottom = Integer.MIN_VALUE;
    public final ArrayList items = new ArrayList<>();

    public final int getMainSize() {
        return this.mainEnd - this.mainStart;
    }

    /**
     * Each view's edges are pushed out by its margins plus the extra amounts i to i4 before
     * merging. For example, left 10, margin 4 and i 2 give 4. The view's layout params must be a
     * FlexItem, or the cast throws.
     */
    public final void extendBounds(View view, int i, int i2, int i3, int i4) {
        FlexItem flexItem = (FlexItem) view.getLayoutParams();
        this.left = Math.min(this.left, (view.getLeft() - flexItem.getMarginLeft()) - i);
        this.top = Math.min(this.top, (view.getTop() - flexItem.getMarginTop()) - i2);
        this.right = Math.max(this.right, view.getRight() + flexItem.getMarginRight() + i3);
        this.bottom = Math.max(this.bottom, view.getBottom() + flexItem.getMarginBottom() + i4);
    }
}
