package app.trip.ui;

import android.view.View;

import androidx.annotation.NonNull;

import app.map3.MapController;

import com.zalmetix.slopes.location.LocationCoordinate2D;
import com.zalmetix.slopes.ui.trip.UpcomingTripFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import sheet.SheetCallback;

/**
 * Recentres the map on a fixed location whenever the sheet settles in a new state.
 */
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
            // Posted to the view so the behaviour is handled after the current state change
            // returns.
            // (The posted task removes this callback from the behaviour, as the older runner's
            // DispatchTask2 kind 19 did.)
            view.post(() -> behavior.removeBottomSheetCallback(this));
            MapController mapHost = fragment.getNavigator();
            // The map may be absent; then only the posted task runs.
            if (mapHost != null) {
                mapHost.moveTo(location);
            }
        }
    }
}
