/*
 * A click handler for an upcoming-trip screen. It posts a ShareStateUpdater, carrying this
 * listener's kind and the fragment's view model, to that same view model's state store. The view
 * model is fetched from the fragment on every click, not held by the listener.
 */
package app.trip.ui;

import android.view.View;

import app.flow.suspend.StateStore;
import app.share.ShareStateUpdater;

import com.zalmetix.slopes.ui.trip.UpcomingTripFragment;

import kotlin.reflect.KProperty;

public final class UpcomingTripClickListener implements View.OnClickListener {

    public final UpcomingTripFragment fragment;
    public final int kind;

    public UpcomingTripClickListener(UpcomingTripFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        KProperty[] properties = UpcomingTripFragment.$$delegatedProperties;
        StateStore stateStore = fragment.getViewModel();
        stateStore.post(new ShareStateUpdater(kind, stateStore, 1));
    }
}
