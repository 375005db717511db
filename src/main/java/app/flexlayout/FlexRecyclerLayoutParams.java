/*
 * RecyclerView layout params with the same flex settings as FlexLayoutParams, serving FlexItem
 * from its fields and from the inherited margins and size. It has no order field: getOrder always
 * returns 1, and the parcel stream omits order, so it starts at flexGrow. Both constructors only
 * call the base, which leaves every flex field at zero or false, including flexShrink and both
 * maximum sizes.
 */
package app.flexlayout;

import app.edit.HighlightsUiState;
import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

public final class FlexRecyclerLayoutParams extends RecyclerView.LayoutParams implements FlexItem {
    public static final Parcelable.Creator<FlexRecyclerLayoutParams> CREATOR = new HighlightsUiState(10);
    public int alignSelf;
    public float flexBasisPercent;
    public float flexGrow;
    public float flexShrink;
    public int minWidth;
    public int minHeight;
    public int maxWidth;
    public int maxHeight;
    public boolean wrapBefore;

    @Override // app.flexlayout.FlexItem
    public int getAlignSelf() {
        return this.alignSelf;
    }

    @Override // app.flexlayout.FlexItem
    public float getFlexBasisPercent() {
        return this.flexBasisPercent;
    }

    @Override // app.flexlayout.FlexItem
    public float getFlexGrow() {
        return this.flexGrow;
    }

    @Override // app.flexlayout.FlexItem
    public float getFlexShrink() {
        return this.flexShrink;
    }

    @Override // app.flexlayout.FlexItem
    public int getMarginBottom() {
        return this.bottomMargin;
    }

    @Override // app.flexlayout.FlexItem
    public int getMarginLeft() {
        return this.leftMargin;
    }

    @Override // app.flexlayout.FlexItem
    public int getMarginRight() {
        return this.rightMargin;
    }

    @Override // app.flexlayout.FlexItem
    public int getMarginTop() {
        return this.topMargin;
    }

    @Override // app.flexlayout.FlexItem
    public int getMaxHeight() {
        return this.maxHeight;
    }

    @Override // app.flexlayout.FlexItem
    public int getMaxWidth() {
        return this.maxWidth;
    }

    @Override // app.flexlayout.FlexItem
    public int getMinHeight() {
        return this.minHeight;
    }

    @Override // app.flexlayout.FlexItem
    public int getMinWidth() {
        return this.minWidth;
    }

    @Override // app.flexlayout.FlexItem
    public int getOrder() {
        return 1;
    }

    @Override // app.flexlayout.FlexItem
    public int getHeight() {
        return this.height;
    }

    @Override // app.flexlayout.FlexItem
    public int getWidth() {
        return this.width;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // app.flexlayout.FlexItem
    public boolean isWrapBefore() {
        return this.wrapBefore;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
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

    @Override // app.flexlayout.FlexItem
    public void setMinHeight(int i) {
        this.minHeight = i;
    }

    @Override // app.flexlayout.FlexItem
    public void setMinWidth(int i) {
        this.minWidth = i;
    }

    /**
     * The base takes size and margins from the attributes; flex attributes are not read here.
     */
    public FlexRecyclerLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public FlexRecyclerLayoutParams(int i, int i2) {
        super(i, i2);
    }
}
