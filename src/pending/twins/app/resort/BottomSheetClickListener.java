/*
 * Click listener whose kind selects one of three sheet actions for the search presenter. Kind 0
 * moves the bottom sheet to state 6, BottomSheetBehavior's half-expanded state, if a view, a sheet
 * and a behavior all exist. Kind 1 collapses the sheet. Any other kind hides it, clears the query
 * and dispatches a map action.
 */
package app.resort;

import android.view.View;

import app.map.layers.MapLambdaDispatcher;

import com.zalmetix.slopes.ui.mapping.ResortSearchBottomSheetView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.display.BaseFragment;

public final class BottomSheetClickListener implements View.OnClickListener {

    public final int kind;
    public final ResortSearchPresenter owner;

    public BottomSheetClickListener(ResortSearchPresenter resortSearchPresenter, int i) {
        this.kind = i;
        this.owner = resortSearchPresenter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Each link in the chain can be null, and any null ends the click without change.
                BaseFragment baseFragment = this.owner.view;
                if (baseFragment != null) {
                    ResortSearchBottomSheetView resortSearchBottomSheetView = ((ResortHost) baseFragment).getBottomSheet();
                    if (resortSearchBottomSheetView != null) {
                        BottomSheetBehavior<View> behavior = resortSearchBottomSheetView.getBehavior();
                        if (behavior != null) {
                            behavior.setState(6);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1:
                // Kind 1 hands the whole action to the presenter.
                this.owner.collapseSheet();
                return;
            default:
                ResortSearchPresenter presenter = this.owner;
                // Hides the sheet first, then resets the query to the empty string, then
                // dispatches the map action, in that order.
                presenter.viewModel.hideSheet();
                presenter.onQueryChanged("");
                presenter.viewModel.dispatch(new MapLambdaDispatcher(21));
                return;
        }
    }
}
