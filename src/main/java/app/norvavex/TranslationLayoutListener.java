/*
 * Shifts an anchor view and a follower sideways after layout, so the anchor leaves room for the
 * follower plus spacing on both sides; the follower moves half as far.
 */
package app.norvavex;

import android.view.View;

import com.zalmetix.slopes.ui.resorts.weather.norvavex.NorvavexChartFragment;

public final class TranslationLayoutListener implements View.OnLayoutChangeListener {
    public final View anchorView;
    public final View parentView;
    public final View followerView;
    public final int spacing;

    public TranslationLayoutListener(View anchorView, View parentView, View followerView, int spacing) {
        this.anchorView = anchorView;
        this.parentView = parentView;
        this.followerView = followerView;
        this.spacing = spacing;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        View anchor = this.anchorView;
        boolean rtl = anchor.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        // In right-to-left the free space is measured from the parent's right edge instead of the
        // left.
        int start = rtl ? this.parentView.getWidth() - anchor.getRight() : anchor.getLeft();
        View follower = this.followerView;
        int overlap = (follower.getWidth() + (this.spacing * 2)) - start;
        // Follower width 100, spacing 8 and start 80 give 36; when there is enough room the shift
        // is 0.
        if (overlap < 0) {
            overlap = 0;
        }
        float translation = (rtl ? -1 : 1) * overlap;
        anchor.setTranslationX(translation);
        follower.setTranslationX(translation / 2.0f);
    }
}
