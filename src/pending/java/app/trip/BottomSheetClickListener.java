package app.trip;

import android.view.View;
import android.view.ViewParent;

import app.bridge2.ViewModel;
import app.highlights.HighlightsAction;
import app.map.MapSheetController;
import app.map3.MapInset;
import app.map3.PanelState;

import com.zalmetix.slopes.ui.trip.UpcomingTripFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import kotlin.jvm.functions.Function1;

/**
 * position is handed to HighlightsAction on every click.
 */
public final class BottomSheetClickListener implements View.OnClickListener {
    public final UpcomingTripFragment fragment;
    public final int position;

    public BottomSheetClickListener(UpcomingTripFragment upcomingTripFragment, int i) {
        this.fragment = upcomingTripFragment;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        UpcomingTripFragment tripFragment = this.fragment;
        int i = this.position;
        MapSheetController mapSheetController = tripFragment.sheetController;
        if (mapSheetController != null) {
            BottomSheetBehavior sheetBehavior = mapSheetController.sheetBehavior;
            // Only when the sheet is expanded (state 3) outside the pane layout
            if (!mapSheetController.isPaneLayout && sheetBehavior.P == 3) {
                Function1 callback = mapSheetController.onOffsetChanged;
                // The inset is sized from the parent's height, so with no View parent neither the
                // callback nor the state change runs.
                ViewParent parent2 = mapSheetController.binding.root.getParent();
                View parentView;
                if (parent2 instanceof View) {
                    parentView = (View) parent2;
                } else {
                    parentView = null;
                }
                MapInset inset = null;
                if (parentView != null) {
                    int height = parentView.getHeight();
                    PanelState edge = PanelState.BOTTOM;
                    // Parent height times sheetBehavior.G, e.g. 1200 and 0.5 give a bottom inset
                    // of 600.0.
                    inset = new MapInset(edge, (double) height * sheetBehavior.G);
                }
                if (inset != null) {
                    // The map callback gets the inset before sheetBehavior.Q(6) is applied.
                    callback.invoke(inset);
                    sheetBehavior.Q(6);
                }
            }
        }
        // Runs on every click, whether or not the sheet branch above ran.
        ViewModel tripViewModel = tripFragment.getTripViewModel();
        tripViewModel.setState(new HighlightsAction(i, tripViewModel, 8));
    }
}
