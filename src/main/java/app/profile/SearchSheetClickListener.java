/*
 * Handles three clicks on the resort search sheet, chosen by kind. Kind 0 moves the sheet to a
 * presenter-chosen state, kind 1 collapses it through the presenter, and any other kind resets the
 * presenter.
 */
package app.profile;

import android.view.View;

import app.ui.base.BaseFragment;

import com.zalmetix.slopes.ui.mapping.ResortSearchBottomSheetView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class SearchSheetClickListener implements View.OnClickListener {
    public final int kind;
    public final ResortSearchPresenter presenter;

    public SearchSheetClickListener(ResortSearchPresenter resortSearchPresenter, int i) {
        this.kind = i;
        this.presenter = resortSearchPresenter;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                BaseFragment host = (BaseFragment) this.presenter.host;
                ResortSearchBottomSheetView bottomSheet = host != null ? ((SearchSheetHost) host).getBottomSheet() : null;
                if (bottomSheet != null) {
                    BottomSheetBehavior<View> behavior = bottomSheet.getBehavior();
                    if (behavior != null) {
                        // The state actually set is whatever adjustStateForMode returns for 6, and
                        // a missing host, sheet or behavior turns the click into a no-op.
                        behavior.setState(this.presenter.adjustStateForMode(6));
                        return;
                    }
                    return;
                }
                return;
            case 1:
                this.presenter.collapseSheet();
                return;
            default:
                this.presenter.reset();
                return;
        }
    }
}
