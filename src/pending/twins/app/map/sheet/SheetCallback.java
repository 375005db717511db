/*
 * Mode 0 instances compute progress in b and push it, together with offset updates, into the
 * shared ShareButtonState. Other modes ignore b entirely and use c only to call onCollapsed with
 * an offset.
 */
package app.map.sheet;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Bottom sheet callback. Mode 0 drives the expand progress, overscroll and resting state of the
 * shared ShareButtonState; any other mode reports the sheet height once the sheet settles
 * collapsed or half expanded.
 */
public final class SheetCallback extends z6.a_2 {
  public final int mode;
  public final ShareButtonState sheet;

  public SheetCallback(ShareButtonState sheet, int mode) {
    this.mode = mode;
    this.sheet = sheet;
  }

  private void ignoreSlide(View view) {}

  @Override
  public void b(View bottomSheet) {
    switch (mode) {
      case 0: {
        // Progress is 0 while the sheet's top is at or below the anchor line and grows linearly
        // to 1 as the top reaches the behavior's F() offset.
        final ViewParent parent = bottomSheet.getParent();
        View parentView = null;
        if (parent instanceof View) {
          parentView = (View) parent;
        }

        float progress;
        if (parentView != null) {
          float parentHeight = parentView.getHeight();
          // For example, a parent height of 1000 and an expandThreshold of 0.4 give an anchorTop
          // of 600. With F() at 100 the range is 500, so a top at 350 gives (600-350)/500 = 0.5,
          // and a top at 700 gives -0.2, which is clamped to 0.
          int anchorTop = (int) ((1 - this.sheet.expandThreshold) * parentHeight);
          int range = anchorTop - this.sheet.sheet.F();
          // Raising the range to at least 1 avoids a zero or negative divisor when F() is at or
          // below the anchor line.
          if (range < 1) {
            range = 1;
          }
          int current = bottomSheet.getTop();
          progress = (float) (anchorTop - current) / range;
          progress = kotlin.ranges.RangesKt.coerceIn(progress, 0, 1);

        } else {
          // With no View parent the progress falls back to 0.
          progress = 0f;
        }
        this.sheet.applyProgress(progress);
        this.sheet.notifyOffset();
        return;
      }
      default:
        return;
    }
  }

  @Override
  public void c(View view, int state) {
    switch (mode) {
      case 0: {
        // Sync the target progress (0 or 1) and overscroll.
        if (state == BottomSheetBehavior.STATE_EXPANDED) {
          this.sheet.applyProgress(1f);
        } else if (state == BottomSheetBehavior.STATE_COLLAPSED
            || state == BottomSheetBehavior.STATE_HIDDEN) {
          this.sheet.applyProgress(0f);
        }

        if (SheetStates.restingStates.contains(state)) {
          // A collapsed sheet never overscrolls, and other resting states restore the saved
          // overScrollMode.
          this.sheet.layout.sheetRecyclerView.setOverScrollMode(
              (state == BottomSheetBehavior.STATE_COLLAPSED ? View.OVER_SCROLL_NEVER
                  : this.sheet.overScrollMode));
        }

        // The recycler learns the resting state only while the shared state is not flagged as
        // expanded.
        if (!this.sheet.expanded && SheetStates.restingStates.contains(state)) {
          this.sheet.layout.sheetRecyclerView.setRestingSheetState(state);
        }

        if (SheetStates.restingStates.contains(state)) {
          this.sheet.onExpandChanged.invoke(state == BottomSheetBehavior.STATE_EXPANDED);
        }

        this.sheet.notifyOffset();
        return;
      }
      default: {
        double offset;
        if (state != BottomSheetBehavior.STATE_COLLAPSED) {
          if (state != BottomSheetBehavior.STATE_HALF_EXPANDED) {
            return;
          }
          final ViewParent parent = view.getParent();
          View parentView = null;
          if (parent instanceof View) {
            parentView = (View) parent;
          }
          if (parentView == null) {
            return;
          }
          // Half expanded reports the parent height times expandThreshold, so 1000 px at 0.4 gives
          // 400.0, while collapsed reports G(). Any other state, or a half-expanded sheet with no
          // View parent, returns without calling onCollapsed.
          offset = (double) parentView.getHeight() * this.sheet.expandThreshold;
        } else {
          offset = this.sheet.sheet.G();
        }
        this.sheet.onCollapsed.invoke(offset);
        return;
      }
    }
  }
}
