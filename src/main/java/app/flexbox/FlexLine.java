package app.flexbox;

import android.view.View;

import java.util.ArrayList;

/**
 * Bounds and bookkeeping of one line of flex items.
 */
public final class FlexLine {

    /**
     * Bounds start at the opposite extremes, so the first includeView sets them to that view's
     * edges.
     */
    public FlexLine() {
        mMinLeft = Integer.MAX_VALUE;
        mMinTop = Integer.MAX_VALUE;
        mMaxRight = Integer.MIN_VALUE;
        mMaxBottom = Integer.MIN_VALUE;
        mItems = new ArrayList<>();
    }

    public int mMinLeft;
    public int mMinTop;
    public int mMaxRight;
    public int mMaxBottom;
    public int mMainSize;
    public int mDividerLength;
    public int mCrossSize;
    public int mItemCount;
    public int mGoneItemCount;
    public float mTotalFlexGrow;
    public float mTotalFlexShrink;
    public int mMaxBaseline;
    public int mCrossSizeBefore;
    public int mFirstIndex;
    public int mLastIndex;
    public boolean mAnyFlexGrow;
    public boolean mAnyFlexShrink;

    /**
     * Number of items in this line that are not gone.
     */
    public final int visibleItemCount() {
        // E.g. 5 items with 2 gone gives 3.
        return mItemCount - mGoneItemCount;
    }

    /**
     * Widens the line bounds so that they contain the given view, its margins and the extra space.
     */
    public final void includeView(View item, int startFromEdge, int startToEdge, int endToEdge, int endFromEdge) {
        // The view's layout params must implement FlexItem, or this cast throws
        // ClassCastException.
        FlexItem flexItem = (FlexItem) item.getLayoutParams();

        // Bounds only grow. Margins and the extra space passed in push them outward, and earlier
        // views are never dropped.
        mMinLeft = Math.min(mMinLeft, item.getLeft() - flexItem.getMarginLeft() - startFromEdge);
        mMinTop = Math.min(mMinTop, item.getTop() - flexItem.getMarginTop() - startToEdge);
        mMaxRight = Math.max(mMaxRight,
                item.getRight() + flexItem.getMarginRight() + endToEdge);
        mMaxBottom = Math.max(mMaxBottom,
                item.getBottom() + flexItem.getMarginBottom() + endFromEdge);
    }

    /**
     * List of flex items in the corresponding flex line
     */
    public final ArrayList mItems;
}
