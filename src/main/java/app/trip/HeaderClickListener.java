package app.trip;

import android.view.View;

import app.session.ReducerFunction;
import app.bridge2.ViewModelUtils;

import com.airbnb.epoxy.f0_2;
import app.ui.decor.CardBindingHolder;
import com.zalmetix.slopes.ui.epoxy.HeaderItem_;
import com.zalmetix.slopes.ui.trip.UpcomingTripFragment;

/**
 * Epoxy click handler for two header actions. caseId 0 turns the map search on; any other
 * value runs ReducerFunction with the clicked view against the trip view model's state.
 */
public final class HeaderClickListener implements f0_2<HeaderItem_, CardBindingHolder> {
    public final UpcomingTripFragment fragment;
    public final int caseId;

    public HeaderClickListener(UpcomingTripFragment upcomingTripFragment, int i) {
        this.caseId = i;
        this.fragment = upcomingTripFragment;
    }

    @Override
    public final void d(HeaderItem_ epoxyModel, CardBindingHolder obj, View view) {
        UpcomingTripFragment upcomingTripFragment = this.fragment;
        switch (this.caseId) {
            case 0:
                upcomingTripFragment.setSearchActive(true);
                return;
            default:
                ViewModelUtils.withState(upcomingTripFragment.getViewModel(), new ReducerFunction(11, view, upcomingTripFragment));
                return;
        }
    }
}
