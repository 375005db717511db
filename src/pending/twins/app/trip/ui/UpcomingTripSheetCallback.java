/*
 * A bottom sheet callback for the upcoming-trip screen. It ignores slide progress, and once the
 * sheet reaches a state other than dragging or settling, it posts a follow-up task for the sheet
 * behaviour and centres the map host on the trip's location.
 */
package app.trip.ui;

import android.view.View;

import androidx.annotation.NonNull;

import app.dispatch.DispatchTask2;
import app.slopes.map.MapHostCommands;

import com.zalmetix.slopes.location.LocationCoordinate2D;
import com.zalmetix.slopes.ui.trip.UpcomingTripFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import sheets.SheetCallback;

public final class UpcomingTripSheetCallback extends SheetCallback {

    public final BottomSheetBehavior behavior;
    public final UpcomingTripFragment fragment;
    public final LocationCoordinate2D location;

    public UpcomingTripSheetCallback(
            UpcomingTripFragment fragment,
            LocationCoordinate2D location,
            BottomSheetBehavior behavior
    ) {
        this.fragment = fragment;
        this.location = location;
        this.behavior = behavior;
    }

    @Override
    public final void onSlide(@NonNull View view) {}

    @Override
    public final void onStateChanged(@NonNull View view, int code) {
        // Ignore the dragging (1) and settling (2) states.
        if (code != 1 && code != 2) {
            // Any other code passes, for example BottomSheetBehavior's 3 (expanded) or 4
            // (collapsed). Posting to the view runs the DispatchTask2 later on the view's message
            // queue, after this callback returns.
            view.post(new DispatchTask2(19, behavior, this));
            MapHostCommands mapHost = fragment.getMapHost();
            // The fragment may have no map host. Centring is then skipped, but the task posted
            // above still runs.
            if (mapHost != null) {
                MapHostCommands.centerOn$default(mapHost, location, true, 4);
            }
        }
    }
}
