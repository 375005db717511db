/*
 * Exposes per-child flex settings through getters (grow and shrink factors, basis percent, self
 * alignment, order, wrap flag, size limits, margins, size), with setters only for the minimum
 * width and height.
 */
package app.flexlayout;

import android.os.Parcelable;

public interface FlexItem extends Parcelable {
    int getAlignSelf();

    float getFlexBasisPercent();

    float getFlexGrow();

    float getFlexShrink();

    int getHeight();

    int getMarginBottom();

    int getMarginLeft();

    int getMarginRight();

    int getMarginTop();

    int getMaxHeight();

    int getMaxWidth();

    int getMinHeight();

    int getMinWidth();

    int getOrder();

    int getWidth();

    boolean isWrapBefore();

    void setMinHeight(int i);

    void setMinWidth(int i);
}
