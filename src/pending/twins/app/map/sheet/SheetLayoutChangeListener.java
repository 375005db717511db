/*
 * Modes 0, 1 and 2 all call ShareButtonState.syncPeekHeight. Any other mode calls onCollapsed with
 * G() as a double, but only when the behavior's l0 equals STATE_COLLAPSED.
 */
package app.map.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

// Runs once after the next layout of the view and then updates the sheet.
public final class SheetLayoutChangeListener implements View.OnLayoutChangeListener {
  public final int mode;
  public final ShareButtonState sheet;

  public SheetLayoutChangeListener(ShareButtonState sheet, int mode) {
    this.mode = mode;
    this.sheet = sheet;
  }

  @Override
  public void onLayoutChange(View view, int l, int t, int r, int b, int oldL, int oldT, int oldR,
      int oldB) {
    switch (mode) {
      case 0:
        // The listener removes itself before syncing, so a layout caused by the sync does not call
        // it again.
        view.removeOnLayoutChangeListener(this);
        ShareButtonState.syncPeekHeight(this.sheet);
        return;
      case 1:
        view.removeOnLayoutChangeListener(this);
        ShareButtonState.syncPeekHeight(this.sheet);
        return;
      case 2:
        view.removeOnLayoutChangeListener(this);
        ShareButtonState.syncPeekHeight(this.sheet);
        return;
      default: {
        view.removeOnLayoutChangeListener(this);
        final BottomSheetBehavior sheetBehavior = this.sheet.sheet;

        // For any other l0 value the call ends with the listener already removed, so no later
        // layout retries the report.
        if (sheetBehavior.l0 == BottomSheetBehavior.STATE_COLLAPSED) {
          this.sheet.onCollapsed.invoke((double) sheetBehavior.G());
        }
        return;
      }
    }
  }
}
