/*
 * Epoxy callback for a result row, given the row's model, holder and view. Kind 0 treats the model
 * as a trail row, and any other kind as a gate row. Both paths hide the keyboard and center the
 * map only when explicitlyClicked is set. They then ask the view model to navigate to that item's
 * id and finally clear the selection.
 */
package app.resort;

import android.view.View;

import app.display.BaseFragment;
import app.epoxy.carousel.ViewBindingHolder;
import app.geo.FeatureGeometry;
import app.mapsearch.MapSearchViewModel;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.g0;
import com.zalmetix.slopes.ui.mapping.GateItem_;
import com.zalmetix.slopes.ui.mapping.TrailItem_;

public final class ItemBindCallback implements g0 {

    /**
     * 0 selects the trail branch; any other value selects the gate branch, so the model cast must
     * match.
     */
    public final int switching_field;

    /**
     * z becomes explicitlyClicked and controls both the map centering and the last navigation
     * argument.
     */
    public ItemBindCallback(ResortSearchPresenter resortSearchPresenter, boolean z, int i) {
        this.switching_field = i;
        this.presenter = resortSearchPresenter;
        this.explicitlyClicked = z;
    }

    @Override
    public final void c(EpoxyModel modelBuilder, Object obj, View view) {
        switch (this.switching_field) {
            case 0: {
                TrailItem_ data = (TrailItem_) modelBuilder;
                ViewBindingHolder holder = (ViewBindingHolder) obj;
                ResortSearchPresenter presenter = this.presenter;
                presenter.hideKeyboard();
                MapSearchViewModel viewModel = presenter.viewModel;
                boolean explicitlyClicked = this.explicitlyClicked;
                if (explicitlyClicked) {
                    // Centers on the trail's computed center only for an explicit click; otherwise
                    // the map stays where it is.
                    presenter.centerMap(FeatureGeometry.centerOfTrail(data.getTrail()));
                }
                BaseFragment baseFragment = presenter.view;
                // The context comes from the host's bottom sheet and is null when no view or sheet
                // is attached.
                viewModel.navigateToLiftDetail(baseFragment != null ? ((ResortHost) baseFragment).getContext2() : null, data.getTrail().id, false, explicitlyClicked);
                // Runs after navigation, so the id has been passed on before the selection is
                // cleared.
                viewModel.clearSelection();
                return;
            }
            default: {
                GateItem_ data2 = (GateItem_) modelBuilder;
                ViewBindingHolder holder2 = (ViewBindingHolder) obj;
                ResortSearchPresenter presenter2 = this.presenter;
                presenter2.hideKeyboard();
                MapSearchViewModel viewModel2 = presenter2.viewModel;
                boolean explicitlyClicked2 = this.explicitlyClicked;
                if (explicitlyClicked2) {
                    // Uses the gate's own center rather than a trail's.
                    presenter2.centerMap(FeatureGeometry.centerOfGate(data2.getGate()));
                }
                BaseFragment baseFragment2 = presenter2.view;
                // Passes the gate id to the path navigation; the flag arguments match the trail
                // branch.
                viewModel2.navigateToLiftPath(baseFragment2 != null ? ((ResortHost) baseFragment2).getContext2() : null, data2.getGate().id, false, explicitlyClicked2);
                viewModel2.clearSelection();
                return;
            }
        }
    }

    /**
     * Read by both branches.
     */
    public final ResortSearchPresenter presenter;
    public final boolean explicitlyClicked;
}
