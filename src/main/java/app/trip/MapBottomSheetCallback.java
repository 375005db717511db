/*
 * Acts when the trip sheet comes to rest. For any state other than 1 or 2, it posts a
 * PendingActionRunner holding the sheet behavior and this callback to the view. It then fits the
 * fragment's map to the one stored trip location. The b(View) override does nothing.
 */
package app.trip;

import android.view.View;

import app.map3.MapHost;
import java.util.Collections;
import java.util.List;
import app.recording4.PendingActionRunner;

import com.zalmetix.slopes.location.LocationCoordinate2D;
import com.zalmetix.slopes.ui.trip.UpcomingTripFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import P6.b_2;

public final class MapBottomSheetCallback extends b_2 {
    public final UpcomingTripFragment fragment;
    public final LocationCoordinate2D location;
    /**
     * Passed to each PendingActionRunner posted from c; this class never calls it itself.
     */
    public final BottomSheetBehavior sheet;

    public MapBottomSheetCallback(UpcomingTripFragment upcomingTripFragment, LocationCoordinate2D locationCoordinate2D, BottomSheetBehavior bottomSheetBehavior) {
        this.fragment = upcomingTripFragment;
        this.location = locationCoordinate2D;
        this.sheet = bottomSheetBehavior;
    }

    @Override
    public final void b(View view) {
    }

    @Override
    public final void c(View view, int i) {
        // Ignore dragging (1) and settling (2) states
        if (i != 1 && i != 2) {
            // The post defers the runner until after this state callback has returned, so it does
            // not run inside the state change.
            view.post(new PendingActionRunner(20, this.sheet, this));
            MapHost mapHost = this.fragment.getMapHost();
            // The map is fitted to the location alone.
            if (mapHost != null) {
                List<LocationCoordinate2D> location = Collections.singletonList(this.location);
                // The same one-element list is given as both list arguments, under the key
                // "trip-location".
                mapHost.focus("trip-location", location, location);
            }
        }
    }
}
