/*
 * Bottom-sheet callback for MapSheetController, with behaviour chosen by mode. Mode 0 turns the
 * sheet position into a 0 to 1 progress value while sliding, and pins it to 1 or 0 on the
 * expanded, collapsed or hidden states. It also records resting states, reports expansion changes,
 * and ends each event with notifyPosition. Any other mode ignores sliding, and on collapsed or
 * half-expanded states sends a bottom inset to onOffsetChanged.
 */
package app.map;

import app.map3.MapInset;
import app.map3.PanelState;
import app.util3.AppHelpers;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import sheet.SheetCallback;

public final class BottomSheetStateListener extends SheetCallback {
    public final int mode;
    public final MapSheetController sheetController;

    public BottomSheetStateListener(MapSheetController mapSheetController, int i) {
        this.mode = i;
        this.sheetController = mapSheetController;
    }

    private final void onSlideStart(View view) {
    }

    @Override // sheet.SheetCallback
    public final void onSlide(View view) {
        switch (this.mode) {
            case 0:
                ViewParent parent = view.getParent();
                View view2 = null;
                if (parent instanceof View) {
                    view2 = (View) parent;
                }
                // Progress stays 0 when the sheet has no View parent, because the parent height is
                // needed.
                float fCoerceFloat = 0.0f;
                if (view2 != null) {
                    int height = view2.getHeight();
                    MapSheetController mapSheetController = this.sheetController;
                    float f = height;
                    // Progress runs from the half-expanded top edge, (1 - ratio) times the parent
                    // height truncated to int, up to the expanded offset. For example, height
                    // 1000, ratio 0.5 and offset 100 give an edge of 500 and a range of 400, so a
                    // top of 300 yields 0.5.
                    int iF = (int) ((1.0f - mapSheetController.sheetBehavior.getHalfExpandedRatio()) * f);
                    int iF2 = iF - mapSheetController.sheetBehavior.getExpandedOffset();
                    // The range is floored at 1 so the division never divides by zero or flips
                    // sign when the offset reaches the edge.
                    if (iF2 < 1) {
                        iF2 = 1;
                    }
                    // Clamping makes a top at or below the half-expanded edge read 0, and a top at
                    // or above the expanded offset read 1.
                    fCoerceFloat = AppHelpers.coerceFloat((float) (iF - view.getTop()) / iF2, 0.0f, 1.0f);
                }
                MapSheetController mapSheetController2 = this.sheetController;
                mapSheetController2.applyProgress(fCoerceFloat);
                mapSheetController2.onSlideOffset.invoke(fCoerceFloat);
                mapSheetController2.notifyPosition();
                return;
            default:
                return;
        }
    }

    @Override // sheet.SheetCallback
    public final void onStateChanged(View view, int i) {
        switch (this.mode) {
            case 0:
                MapSheetController controller = this.sheetController;
                // 3 = expanded, 4 = collapsed, 5 = hidden
                if (i != BottomSheetBehavior.STATE_EXPANDED) {
                    // Any other state, half-expanded included, keeps the progress from the last
                    // slide.
                    if (i == BottomSheetBehavior.STATE_COLLAPSED || i == BottomSheetBehavior.STATE_HIDDEN) {
                        controller.applyProgress(0.0f);
                    }
                } else {
                    controller.applyProgress(1.0f);
                }
                controller.updateSheetState(i);
                // Recording the resting state on the recycler view can be suppressed, but the
                // expansion signal below still fires for every resting state.
                if (!controller.suppressRestingState && SheetStates.restingStates.contains(i)) {
                    controller.binding.sheetRecyclerView.setRestingSheetState(i);
                }
                if (SheetStates.restingStates.contains(i)) {
                    controller.onExpandedChanged.invoke(i == BottomSheetBehavior.STATE_EXPANDED);
                }
                controller.notifyPosition();
                break;
            default:
                MapSheetController mapSheetController = this.sheetController;
                BottomSheetBehavior bottomSheetBehavior = mapSheetController.sheetBehavior;
                // Collapsed reports the peek height. Half-expanded reports the parent height times
                // the ratio as a double, for example 1200 times 0.5 gives 600. Every other state
                // reports nothing.
                if (i != BottomSheetBehavior.STATE_COLLAPSED) {
                    if (i != BottomSheetBehavior.STATE_HALF_EXPANDED) {
                        break;
                    }
                    ViewParent parent = mapSheetController.binding.sheetRecyclerView.getParent();
                    View view2 = null;
                    if (parent instanceof View) {
                        view2 = (View) parent;
                    }
                    MapInset mapInsetInvoke = null;
                    // If the recycler view's parent is not a View, no inset is sent for
                    // half-expanded.
                    if (view2 != null) {
                        int height = view2.getHeight();
                        mapInsetInvoke = new MapInset(PanelState.BOTTOM, (double) height * bottomSheetBehavior.getHalfExpandedRatio());
                    }
                    if (mapInsetInvoke != null) {
                        mapSheetController.onOffsetChanged.invoke(mapInsetInvoke);
                        break;
                    }
                } else {
                    mapSheetController.onOffsetChanged.invoke(new MapInset(PanelState.BOTTOM, bottomSheetBehavior.getPeekHeight()));
                    break;
                }
                break;
        }
    }
}
