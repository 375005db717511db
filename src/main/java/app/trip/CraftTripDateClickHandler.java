/*
 * Bound to one destination row of a CraftTripFragment. d passes the fragment's view model,
 * together with a new CraftTripDatePickerOpener for the same fragment, destination and index, to
 * M2.p_2.q. Only the opener's last argument depends on type.
 */
package app.trip;

import android.view.View;

import com.zalmetix.slopes.ui.trip.CraftTripFragment;

public final class CraftTripDateClickHandler implements com.airbnb.epoxy.f0_2 {
    public final int type;
    public final CraftTripFragment fragment;
    public final LocationDestination destination;
    public final int index;

    public CraftTripDateClickHandler(CraftTripFragment craftTripFragment, LocationDestination locationDestination, int index, int type) {
        this.type = type;
        this.fragment = craftTripFragment;
        this.destination = locationDestination;
        this.index = index;
    }

    @Override
    public final void d(com.airbnb.epoxy.EpoxyModel model, Object parent, View view) {
        // Type 0 builds the opener with 0. Every other type value, including negatives and not
        // only 1, falls into default and builds it with 1.
        switch (this.type) {
            case 0:
                M2.p_2.q(this.fragment.getViewModel(), new CraftTripDatePickerOpener(this.fragment, this.destination, this.index, 0));
                return;
            default:
                M2.p_2.q(this.fragment.getViewModel(), new CraftTripDatePickerOpener(this.fragment, this.destination, this.index, 1));
                return;
        }
    }
}
