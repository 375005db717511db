/*
 * On each layout change, recomputes a view's left and right padding so its content stays clear of
 * rounded screen corners, with minPadding as a floor. The start and end offsets and the floor are
 * mapped to left or right according to layout direction. New padding is posted rather than set
 * during layout.
 */
package norvavex;

import android.view.View;
import android.view.WindowInsets;

import com.zalmetix.slopes.ui.resorts.weather.norvavex.NorvavexChartFragment;

import kotlin.reflect.KProperty;

public final class PaddingLayoutListener implements View.OnLayoutChangeListener {
    public final int minPadding;
    public final float contentHeight;
    public final float endOffset;
    public final float startOffset;
    public final float probeHeight;

    public PaddingLayoutListener(int minPadding, float contentHeight, float endOffset, float startOffset, float probeHeight) {
        this.minPadding = minPadding;
        this.contentHeight = contentHeight;
        this.endOffset = endOffset;
        this.startOffset = startOffset;
        this.probeHeight = probeHeight;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        int i9;
        WindowInsets rootWindowInsets;
        View view2 = view;
        KProperty[] kPropertyArr = NorvavexChartFragment.viewModelProperties;
        int i10 = 0;
        // Without root window insets there is nothing to measure against, so the padding is left
        // unchanged.
        if ((rootWindowInsets = view.getRootWindowInsets()) == null) {
            return;
        }
        if (view.getLayoutDirection() == 1) {
            i9 = 1;
        } else {
            i9 = 0;
        }
        int i11 = this.minPadding;
        // In RTL the floor applies only to the left side, otherwise only to the right; the other
        // side has a floor of 0.
        int i12 = i9 != 0 ? i11 : 0;
        if (i9 == 0) {
            i10 = i11;
        }
        int[] iArr = new int[2];
        view2.getLocationInWindow(iArr);
        float f = this.contentHeight;
        // Top of the vertically centred content in window coordinates. Example: view top 100,
        // height 80 and contentHeight 40 give 100 + (80 - 40) / 2 = 120.
        float f2 = ((float) iArr[1]) + ((((float) view.getHeight()) - f) / 2.0f);
        int width = view.getRootView().getWidth();
        int i13 = iArr[0];
        float f3 = this.endOffset;
        float f4 = this.startOffset;
        float f5 = this.probeHeight;
        // Keep the content clear of rounded screen corners on the left and right edges
        int roundedCornerInset = Math.max(i12, NorvavexChartFragment.roundedCornerInset(rootWindowInsets, width, f2, f5, 0, i13, i9 != 0 ? f3 : f4));
        int max = Math.max(i10, NorvavexChartFragment.roundedCornerInset(rootWindowInsets, width, f2, f5, 1, (width - iArr[0]) - view.getWidth(), i9 != 0 ? f4 : f3));
        // Padding is updated only when it differs, and through post, so it is not changed inside
        // the layout callback.
        if (view.getPaddingLeft() != roundedCornerInset || view.getPaddingRight() != max) {
            view.post(new DeferredViewCall(view, roundedCornerInset, max, 0));
        }
    }
}
