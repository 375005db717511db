package app.trip;

import android.view.View;

import app.session.ReducerFunction;
import app.bridge2.ViewModelUtils;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.f0_2;
import com.zalmetix.slopes.ui.trip.UpcomingTripFragment;

import kotlin.reflect.KProperty;

/**
 * Epoxy click handler for two header actions. caseId 0 activates the actions handler; any other
 * value runs ReducerFunction with the clicked view against the trip view model's state.
 */
public final class HeaderClickListener implements f0_2 {
    public final UpcomingTripFragment fragment;
    public final int caseId;

    public HeaderClickListener(UpcomingTripFragment upcomingTripFragment, int i) {
        this.caseId = i;
        this.fragment = upcomingTripFragment;
    }

    @Override
    public final void d(EpoxyModel epoxyModel, Object obj, View view) {
        KProperty[] kPropertyArr = UpcomingTripFragment.properties;
        UpcomingTripFragment upcomingTripFragment = this.fragment;
        switch (this.caseId) {
            case 0:
                upcomingTripFragment.getActionsHandler().setActive(true);
                return;
            default:
                ViewModelUtils.withState(upcomingTripFragment.getTripViewModel(), new ReducerFunction(11, view, upcomingTripFragment));
                return;
        }
    }
}
