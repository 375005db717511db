/*
 * Slides a view and its companion view horizontally when the companion, plus spacing on both
 * sides, needs more room than the gap before the moving view's start edge.
 */
package norvavex;

import android.view.View;

import com.zalmetix.slopes.ui.resorts.weather.norvavex.NorvavexChartFragment;

import kotlin.reflect.KProperty;

public final class TranslationLayoutListener implements View.OnLayoutChangeListener {
    public final View movingView;
    public final View container;
    public final View companionView;
    public final int spacing;

    public TranslationLayoutListener(View view, View view2, View view3, int i) {
        this.movingView = view;
        this.container = view2;
        this.companionView = view3;
        this.spacing = i;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        int i9;
        KProperty[] kPropertyArr = NorvavexChartFragment.viewModelProperties;
        View view3 = this.movingView;
        if (view3.getLayoutDirection() == 1) {
            i9 = 1;
        } else {
            i9 = 0;
        }
        int i10;
        // Start-edge gap: in RTL, the distance from the moving view's right edge to the
        // container's right edge; otherwise, its left position.
        if (i9 != 0) {
            i10 = this.container.getWidth() - view3.getRight();
        } else {
            i10 = view3.getLeft();
        }
        View view4 = this.companionView;
        // Only shift when the companion view plus spacing reaches past the moving view's edge
        int overlap = (view4.getWidth() + (this.spacing * 2)) - i10;
        // Example: companion width 100, spacing 8 and gap 90 give overlap 26. The view then moves
        // 26 px (-26 in RTL) and the companion moves half that. A negative overlap becomes 0,
        // which clears any shift.
        int width = (overlap >= 0 ? overlap : 0) * (i9 != 0 ? -1 : 1);
        view3.setTranslationX((float) width);
        view4.setTranslationX(((float) width) / ((float) 2));
    }
}
