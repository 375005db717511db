/*
 * Keeps a view's left and right padding clear of window insets after every layout. Each side's
 * inset comes from NorvavexChartFragment.computeHorizontalInset, measured at the view's vertical
 * centre with that side's distance to the window edge. The trailing side never goes below
 * edgePadding, and right-to-left layouts swap the offsets.
 */
package app.norvavex;

import android.view.View;
import android.view.WindowInsets;

import com.zalmetix.slopes.ui.resorts.weather.norvavex.NorvavexChartFragment;

public final class PaddingLayoutListener implements View.OnLayoutChangeListener {
    public final int edgePadding;
    public final float verticalInset;
    public final float startOffset;
    public final float endOffset;
    public final float chartScale;

    public PaddingLayoutListener(int edgePadding, float verticalInset, float startOffset, float endOffset, float chartScale) {
        this.edgePadding = edgePadding;
        this.verticalInset = verticalInset;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.chartScale = chartScale;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        WindowInsets rootWindowInsets = view.getRootWindowInsets();
        // Without root insets there is nothing to measure, so the padding is left as it is.
        if (rootWindowInsets == null) {
            return;
        }
        boolean rtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        int padding = this.edgePadding;
        // With edgePadding 16, left-to-right gives minLeft 0 and minRight 16; right-to-left swaps
        // them.
        int minLeft = rtl ? padding : 0;
        int minRight = rtl ? 0 : padding;
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // Height 200, verticalInset 40 and a window top of 100 give 180.
        float height = ((view.getHeight() - this.verticalInset) / 2) + location[1];
        int width = view.getRootView().getWidth();
        int paddingLeft = Math.max(minLeft, NorvavexChartFragment.computeHorizontalInset(rootWindowInsets, width, height, this.chartScale, 0, location[0], rtl ? this.startOffset : this.endOffset));
        int paddingRight = Math.max(minRight, NorvavexChartFragment.computeHorizontalInset(rootWindowInsets, width, height, this.chartScale, 1, (width - location[0]) - view.getWidth(), rtl ? this.endOffset : this.startOffset));
        if (view.getPaddingLeft() != paddingLeft || view.getPaddingRight() != paddingRight) {
            // Posting only on a change keeps a layout whose padding already matches from queueing
            // more work.
            view.post(new com.mapbox.maps.c_2(view, paddingLeft, paddingRight, 2));
        }
    }
}
