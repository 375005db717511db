package app.flexbox;

import android.os.Parcelable;

/**
 * Flex attributes and margins of a child view's layout params.
 */
public interface FlexItem extends Parcelable {

    /**
     * @return the flex basis percentage of the item
     */
    float getFlexBasisPercent();

    /**
     * @return the flex grow value of the item
     */
    float getFlexGrow();

    /**
     * @return the flex shrink value of the item
     */
    float getFlexShrink();

    /**
     * @return the align self value of the item
     */
    int getAlignSelf();

    /**
     * @return the minimum width of the item
     */
    int getMinWidth();

    /**
     * Sets the minimum width of the item.
     *
     * @param minWidth the minimum width to set
     */
    void setMinWidth(int minWidth);

    /**
     * @return the minimum height of the item
     */
    int getMinHeight();

    /**
     * Sets the minimum height of the item.
     *
     * @param minHeight the minimum height to set
     */
    void setMinHeight(int minHeight);

    /**
     * @return the maximum width of the item
     */
    int getMaxWidth();

    /**
     * @return the maximum height of the item
     */
    int getMaxHeight();

    /**
     * @return true if the item forces a wrap onto a new flex line before it
     */
    boolean isWrapBefore();

    /**
     * @return the width of the item
     */
    int getWidth();

    /**
     * @return the height of the item
     */
    int getHeight();

    /**
     * @return the top margin of the item
     */
    int getMarginTop();

    /**
     * @return the right margin of the item
     */
    int getMarginRight();

    /**
     * @return the left margin of the item
     */
    int getMarginLeft();

    /**
     * @return the bottom margin of the item
     */
    int getMarginBottom();

    /**
     * @return the order of the item
     */
    int getOrder();
}
