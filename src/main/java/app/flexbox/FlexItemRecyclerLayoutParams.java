/*
 * Layout params for a RecyclerView child that also answer the FlexItem queries, so flex layout
 * code can read grow, shrink, alignment, basis, size limits and margins from a recycler item.
 * Width, height and margins come from the RecyclerView.LayoutParams base, while the flex values
 * sit in public mutable fields. writeToParcel writes the flex fields first and the base margins
 * and size after them, and a parcel can only be read back in that same sequence.
 */
package app.flexbox;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import app.logbook.search.ModelCreator;

/**
 * Recycler view layout params that carry the flex item attributes and can be written to a
 * parcel. The order is always 1.
 */
public final class FlexItemRecyclerLayoutParams extends RecyclerView.LayoutParams implements FlexItem, Parcelable {

    /**
     * Both constructors start from the flex defaults.
     */
    public float flexGrow;

    public float flexShrink = 1.0F;

    public int alignSelf = -1;

    public float flexBasisPercent = -1.0F;

    /**
     * Both minimum sizes start at 0, the Java default, whereas FlexItemMarginLayoutParams starts
     * them at -1.
     */
    public int minWidth;

    public int minHeight;

    /**
     * Both maximum sizes start at 16777215, the same default FlexItemMarginLayoutParams uses.
     */
    public int maxWidth = 16777215;

    public int maxHeight = 16777215;

    public boolean wrapBefore;

    /**
     * Creates a new instance of FlexItemRecyclerLayoutParams.
     *
     * @param width  the width for this FlexItemRecyclerLayoutParams.
     * @param height the height for this FlexItemRecyclerLayoutParams.
     */
    public FlexItemRecyclerLayoutParams(int width, int height) {
        super(width, height);
    }

    public FlexItemRecyclerLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    @Override
    public int getOrder() {
        // There is no order field, so every item reports 1, which matches the default order of
        // FlexItemMarginLayoutParams.
        return 1;
    }

    @Override
    public float getFlexGrow() {
        return flexGrow;
    }

    @Override
    public float getFlexShrink() {
        return flexShrink;
    }

    @Override
    public int getAlignSelf() {
        return alignSelf;
    }

    @Override
    public float getFlexBasisPercent() {
        return flexBasisPercent;
    }

    @Override
    public int getMinWidth() {
        return minWidth;
    }

    @Override
    public int getMinHeight() {
        return minHeight;
    }

    @Override
    public int getMaxWidth() {
        return maxWidth;
    }

    @Override
    public int getMaxHeight() {
        return maxHeight;
    }

    @Override
    public boolean isWrapBefore() {
        return wrapBefore;
    }

    @Override
    public void setMinWidth(int minWidth) {
        // Only the minimum sizes have setters in FlexItem; the other flex values are changed by
        // writing the public fields directly.
        this.minWidth = minWidth;
    }

    @Override
    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    @Override
    public int getWidth() {
        // Width, height and the four margins are the inherited RecyclerView.LayoutParams fields,
        // read live rather than stored again here.
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getMarginTop() {
        return topMargin;
    }

    @Override
    public int getMarginBottom() {
        return bottomMargin;
    }

    @Override
    public int getMarginLeft() {
        return leftMargin;
    }

    @Override
    public int getMarginRight() {
        return rightMargin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // No order is written because it is fixed; apart from that the sequence matches
        // FlexItemMarginLayoutParams.writeToParcel, and a reader has to take the values in exactly
        // this order.
        dest.writeFloat(this.flexGrow);
        dest.writeFloat(this.flexShrink);
        dest.writeInt(this.alignSelf);
        dest.writeFloat(this.flexBasisPercent);
        dest.writeInt(this.minWidth);
        dest.writeInt(this.minHeight);
        dest.writeInt(this.maxWidth);
        dest.writeInt(this.maxHeight);
        // The boolean is stored as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.wrapBefore ? (byte) 1 : (byte) 0);
        dest.writeInt(this.bottomMargin);
        dest.writeInt(this.leftMargin);
        dest.writeInt(this.rightMargin);
        dest.writeInt(this.topMargin);
        dest.writeInt(this.height);
        dest.writeInt(this.width);
    }

    /**
     * CREATOR comes from ModelCreator built with 9, while the margin params use 8 and SavedState
     * uses 10.
     */
    public static final Creator<FlexItemRecyclerLayoutParams> CREATOR = (Creator) new ModelCreator(9);
}
