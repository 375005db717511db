/*
 * Serves two callback roles, and the constructor's fragment and presenter objects are cast to
 * different types depending on the role. As an Action, call() treats them as a ListController and
 * a TaskMetadata and inserts the metadata into the list adapter right after position. As an Epoxy
 * callback, c() treats them as a CraftTripFragment and a LocationDestination and subscribes a
 * TripDestinationAction to the fragment's view model.
 */
package app.trip.ui;

import android.view.View;

import actions.Action;
import adapters.ItemListAdapter;
import app.epoxy.carousel.ViewBindingHolder;
import app.flow.suspend.ViewModelUtils;
import lists.ListController;
import tasks.TaskMetadata;

import com.zalmetix.slopes.ui.trip.CraftTripFragment;
import com.zalmetix.slopes.ui.trip.TripDateDestinationItem_;

public final class CraftTripDestinationCallbacks implements com.airbnb.epoxy.g0, Action {

    public final int kind;
    public final Object fragment;
    public final Object presenter;
    public final int position;

    public CraftTripDestinationCallbacks(Object fragment, int position, int kind, Object presenter) {
        this.kind = kind;
        this.fragment = fragment;
        this.presenter = presenter;
        this.position = position;
    }

    @Override
    public Object call() {
        // These casts throw ClassCastException if the instance was built with Epoxy-role objects,
        // so each instance must be used in one role only.
        ListController fragment = (ListController) this.fragment;
        TaskMetadata metadata = (TaskMetadata) this.presenter;
        // Inserting at position + 1 places the new item directly after the one at position. For
        // example, position 2 inserts at index 3.
        int taskDate = position + 1;
        ((ItemListAdapter) fragment.delegate).insertItem(metadata, taskDate, false);
        return null;
    }

    @Override
    public void c(com.airbnb.epoxy.EpoxyModel model, Object holder, View view) {
        // c() needs the opposite pairing, a CraftTripFragment with a LocationDestination, or these
        // casts throw.
        CraftTripFragment fragment = (CraftTripFragment) this.fragment;
        LocationDestination destination = (LocationDestination) presenter;
        TripDateDestinationItem_ item = (TripDateDestinationItem_) model;
        ViewBindingHolder bindingHolder = (ViewBindingHolder) holder;
        // Kind 0 forwards 0 and every other kind forwards 1, so kinds 1, 2 and higher all behave
        // alike. The position is passed through unchanged in both cases.
        switch (kind) {
            case 0:
                ViewModelUtils.subscribe(
                        fragment.getViewModel(),
                        new TripDestinationAction(fragment, destination, position, 0)
                );
                break;
            default:
                ViewModelUtils.subscribe(
                        fragment.getViewModel(),
                        new TripDestinationAction(fragment, destination, position, 1)
                );
                break;
        }
    }
}
