package app.flexbox;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import app.logbook.search.ModelCreator;

/**
 * Margin layout params that carry the flex item attributes and can be written to a parcel.
 */
public final class FlexItemMarginLayoutParams extends ViewGroup.MarginLayoutParams implements FlexItem, Parcelable {

    /**
     * Every constructor starts from the flex defaults; the copy constructors then take the flex
     * attributes of a FlexItemMarginLayoutParams source.
     */
    public int order = 1;

    public float flexGrow = 0.0F;

    public float flexShrink = 1.0F;

    public int alignSelf = -1;

    public float flexBasisPercent = -1.0F;

    public int minWidth = -1;

    public int minHeight = -1;

    public int maxWidth = 16777215;

    public int maxHeight = 16777215;

    public boolean wrapBefore;

    /**
     * Creates a new instance with wrap-content height and the default flex attributes.
     *
     * @param width the width for this FlexItemMarginLayoutParams.
     */
    public FlexItemMarginLayoutParams(int width) {
        // Height is always WRAP_CONTENT here. Order 1, grow 0, shrink 1 and -1 for align self,
        // basis percent and minimum sizes are the defaults.
        super(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Creates a new instance of FlexItemMarginLayoutParams.
     *
     * @param width  the width for this FlexItemMarginLayoutParams.
     * @param height the height for this FlexItemMarginLayoutParams.
     */
    public FlexItemMarginLayoutParams(int width, int height) {
        // Uses the same flex defaults as the width-only constructor.
        super(width, height);
    }

    public FlexItemMarginLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public FlexItemMarginLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
        copyFlexAttributes(source);
    }

    public FlexItemMarginLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
        copyFlexAttributes(source);
    }

    private void copyFlexAttributes(ViewGroup.LayoutParams source) {
        if (!(source instanceof FlexItemMarginLayoutParams)) {
            return;
        }
        FlexItemMarginLayoutParams flexSource = (FlexItemMarginLayoutParams) source;
        order = flexSource.order;
        flexGrow = flexSource.flexGrow;
        flexShrink = flexSource.flexShrink;
        alignSelf = flexSource.alignSelf;
        flexBasisPercent = flexSource.flexBasisPercent;
        minWidth = flexSource.minWidth;
        minHeight = flexSource.minHeight;
        maxWidth = flexSource.maxWidth;
        maxHeight = flexSource.maxHeight;
        wrapBefore = flexSource.wrapBefore;
    }

    @Override
    public int getOrder() {
        return order;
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
        this.minWidth = minWidth;
    }

    @Override
    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    @Override
    public int getWidth() {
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
        // This sequence is the parcel format, and the reader behind CREATOR must take fields in
        // the same order. wrapBefore is a single byte, 1 or 0. Margins follow as bottom, left,
        // right, top, then height and width.
        dest.writeInt(this.order);
        dest.writeFloat(this.flexGrow);
        dest.writeFloat(this.flexShrink);
        dest.writeInt(this.alignSelf);
        dest.writeFloat(this.flexBasisPercent);
        dest.writeInt(this.minWidth);
        dest.writeInt(this.minHeight);
        dest.writeInt(this.maxWidth);
        dest.writeInt(this.maxHeight);
        dest.writeByte(this.wrapBefore ? (byte) 1 : (byte) 0);
        dest.writeInt(this.bottomMargin);
        dest.writeInt(this.leftMargin);
        dest.writeInt(this.rightMargin);
        dest.writeInt(this.topMargin);
        dest.writeInt(this.height);
        dest.writeInt(this.width);
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them.
     */
    public static final Creator<FlexItemMarginLayoutParams> CREATOR = (Creator) new ModelCreator(8);
}
