/*
 * One-shot layout listener that sets a view's left and right padding to half the view's width and
 * keeps its top and bottom padding.
 */
package app.edit;

import android.view.View;

public final class CenterPaddingLayoutListener implements View.OnLayoutChangeListener {
    public final int type;

    public CenterPaddingLayoutListener(int i) {
        this.type = i;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        switch (this.type) {
            case 0:
                // It unregisters before setting padding, so the relayout that the padding change
                // causes does not run it again. A 301 px wide view gets 150 px on each side by
                // integer division.
                view.removeOnLayoutChangeListener(this);
                view.setPadding(view.getWidth() / 2, view.getPaddingTop(), view.getWidth() / 2, view.getPaddingBottom());
                return;
            default:
                view.removeOnLayoutChangeListener(this);
                view.setPadding(view.getWidth() / 2, view.getPaddingTop(), view.getWidth() / 2, view.getPaddingBottom());
                return;
        }
    }
}
