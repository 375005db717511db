/*
 * Margin layout params for an ordinary ViewGroup child that also carry flex settings. It serves
 * FlexItem from its own fields, and takes margins and size from the inherited MarginLayoutParams
 * values. Only the single-width constructor assigns flex defaults; every other constructor leaves
 * the flex fields at zero or false. writeToParcel flattens the flex fields, then the margins, then
 * height and width, so the creator must read them back in that exact order.
 */
package app.flexlayout;

import app.edit.HighlightsUiState;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class FlexLayoutParams extends ViewGroup.MarginLayoutParams implements FlexItem {
    /**
     * The creator comes from a shared class, which the other Parcelable types in this package also
     * construct, each with a different integer argument.
     */
    public static final Parcelable.Creator<FlexLayoutParams> CREATOR = new HighlightsUiState(9);
    public int alignSelf;
    public float flexBasisPercent;
    public float flexGrow;
    public float flexShrink;
    public int minHeight;
    public int minWidth;
    public int order;
    public boolean wrapBefore;
    public int maxWidth;
    public int maxHeight;

    /**
     * Height is wrap content whatever the caller needs. Only this constructor assigns the defaults
     * below, so a child built through any other constructor gets flexShrink 0 instead of 1 and
     * maximums of 0.
     */
    public FlexLayoutParams(int i) {
        super(new ViewGroup.LayoutParams(i, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.order = 1;
        this.flexGrow = 0.0f;
        this.flexShrink = 1.0f;
        this.alignSelf = -1;
        this.flexBasisPercent = -1.0f;
        this.minWidth = -1;
        this.minHeight = -1;
        this.maxWidth = 16777215;
        this.maxHeight = 16777215;
    }

    /**
     * The base reads size and margins from the attributes; no flex attribute is read here, so
     * every flex field stays zero or false.
     */
    public FlexLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override // app.flexlayout.FlexItem
    public final int getAlignSelf() {
        return this.alignSelf;
    }

    @Override // app.flexlayout.FlexItem
    public final float getFlexBasisPercent() {
        return this.flexBasisPercent;
    }

    @Override // app.flexlayout.FlexItem
    public final float getFlexGrow() {
        return this.flexGrow;
    }

    @Override // app.flexlayout.FlexItem
    public final float getFlexShrink() {
        return this.flexShrink;
    }

    @Override // app.flexlayout.FlexItem
    public final int getMarginBottom() {
        return this.bottomMargin;
    }

    @Override // app.flexlayout.FlexItem
    public final int getMarginLeft() {
        return this.leftMargin;
    }

    @Override // app.flexlayout.FlexItem
    public final int getMarginRight() {
        return this.rightMargin;
    }

    @Override // app.flexlayout.FlexItem
    public final int getMarginTop() {
        return this.topMargin;
    }

    @Override // app.flexlayout.FlexItem
    public final int getMaxHeight() {
        return this.maxHeight;
    }

    @Override // app.flexlayout.FlexItem
    public final int getMaxWidth() {
        return this.maxWidth;
    }

    @Override // app.flexlayout.FlexItem
    public final int getMinHeight() {
        return this.minHeight;
    }

    @Override // app.flexlayout.FlexItem
    public final int getMinWidth() {
        return this.minWidth;
    }

    @Override // app.flexlayout.FlexItem
    public final void setMinHeight(int i) {
        this.minHeight = i;
    }

    @Override // app.flexlayout.FlexItem
    public final void setMinWidth(int i) {
        this.minWidth = i;
    }

    @Override // app.flexlayout.FlexItem
    public final int getOrder() {
        return this.order;
    }

    @Override // app.flexlayout.FlexItem
    public final int getHeight() {
        return this.height;
    }

    @Override // app.flexlayout.FlexItem
    public final int getWidth() {
        return this.width;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // app.flexlayout.FlexItem
    public final boolean isWrapBefore() {
        return this.wrapBefore;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.order);
        parcel.writeFloat(this.flexGrow);
        parcel.writeFloat(this.flexShrink);
        parcel.writeInt(this.alignSelf);
        parcel.writeFloat(this.flexBasisPercent);
        parcel.writeInt(this.minWidth);
        parcel.writeInt(this.minHeight);
        parcel.writeInt(this.maxWidth);
        parcel.writeInt(this.maxHeight);
        parcel.writeByte(this.wrapBefore ? (byte) 1 : (byte) 0);
        parcel.writeInt(this.bottomMargin);
        parcel.writeInt(this.leftMargin);
        parcel.writeInt(this.rightMargin);
        parcel.writeInt(this.topMargin);
        parcel.writeInt(this.height);
        parcel.writeInt(this.width);
    }

    public FlexLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    /**
     * Copies margins and size only; flex settings are not copied even when the source is another
     * FlexLayoutParams.
     */
    public FlexLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }

    public FlexLayoutParams(int i, int i2) {
        super(i, i2);
    }
}
