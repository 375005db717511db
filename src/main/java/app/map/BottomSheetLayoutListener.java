/*
 * One-shot layout-change listener for a MapSheetController, with its mode fixed at construction.
 * Every mode first unregisters itself from the view that fired, so it acts only on the first
 * layout after being added. Modes 0 to 3 ask the controller to refresh; any other mode reports a
 * bottom map inset equal to the sheet's peek height.
 */
package app.map;

import app.map3.MapInset;
import app.map3.PanelState;

import android.view.View;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetLayoutListener implements View.OnLayoutChangeListener {
    public final int mode;
    public final MapSheetController sheetController;

    public BottomSheetLayoutListener(MapSheetController mapSheetController, int i) {
        this.mode = i;
        this.sheetController = mapSheetController;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        switch (this.mode) {
            case 0:
                // Removing first means a later layout, including one caused by the refresh, does
                // not reach this listener again.
                view.removeOnLayoutChangeListener(this);
                MapSheetController.refreshAfterLayout(this.sheetController);
                break;
            case 1:
                view.removeOnLayoutChangeListener(this);
                MapSheetController.refreshAfterLayout(this.sheetController);
                break;
            case 2:
                view.removeOnLayoutChangeListener(this);
                MapSheetController.refreshAfterLayout(this.sheetController);
                break;
            case 3:
                view.removeOnLayoutChangeListener(this);
                MapSheetController.refreshAfterLayout(this.sheetController);
                break;
            default:
                view.removeOnLayoutChangeListener(this);
                MapSheetController mapSheetController = this.sheetController;
                // Only report the inset while the sheet is collapsed
                if (mapSheetController.sheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    mapSheetController.onOffsetChanged.invoke(new MapInset(PanelState.BOTTOM, mapSheetController.sheetBehavior.getPeekHeight()));
                }
                break;
        }
    }
}
