/*
 * One-shot layout listener that feeds measured sizes back into the search presenter. Both kinds
 * unregister themselves on the first callback, so the values reflect only the first layout. Kind 0
 * records the sheet's height and its parent's top, then asks the presenter to recompute. Any other
 * kind records only the anchor height.
 */
package app.resort;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public final class HeightLayoutListener implements View.OnLayoutChangeListener {

    public final int kind;
    public final ResortSearchPresenter owner;

    public HeightLayoutListener(ResortSearchPresenter resortSearchPresenter, int i) {
        this.kind = i;
        this.owner = resortSearchPresenter;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View v, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        switch (this.kind) {
            case 0:
                // Removing first keeps later layouts from overwriting the recorded values.
                v.removeOnLayoutChangeListener(this);
                this.owner.sheetMeasured = true;
                this.owner.sheetHeight = v.getHeight();
                ResortSearchPresenter resortSearchPresenter = this.owner;
                ViewParent parent = v.getParent();
                ViewGroup viewGroup;
                if (parent instanceof ViewGroup) {
                    viewGroup = (ViewGroup) parent;
                } else {
                    viewGroup = null;
                }
                // Falls back to 0 when the parent is not a ViewGroup, for example when it is null.
                resortSearchPresenter.sheetTop = viewGroup != null ? viewGroup.getTop() : 0;
                // Runs last, so it sees sheetMeasured, sheetHeight and sheetTop already set.
                this.owner.updateSheetHeight();
                return;
            default:
                v.removeOnLayoutChangeListener(this);
                // Only stores the height; it does not call updateSheetHeight.
                this.owner.anchorHeight = v.getHeight();
                return;
        }
    }
}
