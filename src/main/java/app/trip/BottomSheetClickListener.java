/*
 * Handles a click on one list position of the upcoming trip screen. If the fragment has its
 * recycler-view sheet and that sheet is expanded, the sheet drops to half height. Either way, the
 * stored position and the fragment's view model then go into a HighlightsAction, which is handed
 * to ViewModelUtils.withState.
 */
package app.trip;

import android.view.View;

import app.bridge2.ViewModelUtils;
import app.highlights.HighlightsAction;
import com.airbnb.epoxy.EpoxyRecyclerView;

import com.zalmetix.slopes.ui.trip.UpcomingTripFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;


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
        EpoxyRecyclerView sheet = tripFragment.getRecyclerView();
        // A fragment without a recycler view skips only the sheet step; the highlights action
        // below still runs.
        if (sheet != null) {
            // BottomSheetBehavior.from throws IllegalArgumentException if the view's layout params
            // carry no BottomSheetBehavior.
            BottomSheetBehavior sheetBehavior = BottomSheetBehavior.from(sheet);
            // Only when the sheet is expanded (state 3): it goes down to half (6), and the map
            // follows the sheet's offset through the fragment's sheet callbacks.
            if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                sheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            }
        }
        UpcomingTripViewModel tripViewModel = tripFragment.getViewModel();
        // The position captured at construction is passed on together with the view model and the
        // constant 8.
        ViewModelUtils.withState(tripViewModel, new HighlightsAction(i, tripViewModel, 8));
    }
}
