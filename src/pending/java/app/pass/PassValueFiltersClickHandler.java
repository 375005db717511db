/*
 * Epoxy click listener for the pass value summary screen, where a variant fixed at construction
 * picks one of four actions on the host fragment. Variants 0 and 1 change the shared
 * PassValueCalculatorViewModel state, variant 2 opens a calculator sheet, and any other value
 * calls back into the host.
 */
package app.pass;

import app.bridge2.ViewModel;
import app.data.convert.ValueConverters;
import app.edit.MultiReducer;
import app.export.SwitchLambda;

import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.f0_2;

public final class PassValueFiltersClickHandler implements f0_2 {
    public final int variant;
    public final PassValueSummaryEpoxyFragment fragment;

    public PassValueFiltersClickHandler(PassValueSummaryEpoxyFragment passValueSummaryEpoxyFragment, int i) {
        this.variant = i;
        this.fragment = passValueSummaryEpoxyFragment;
    }

    @Override
    public final void d(EpoxyModel model, Object viewHolder, View view) {
        // Cases 0 and 1 differ only in the MultiReducer code, 27 versus 28, so swapping those two
        // numbers swaps the two actions.
        switch (variant) {
            case 0:
                PassValueSummaryEpoxyFragment host = fragment;
                ValueConverters valueConverters = PassValueSummaryEpoxyFragment.INSTANCE;
                ViewModel passValueCalculatorViewModel = (PassValueCalculatorViewModel) host.viewModelDelegate.getValue();
                MultiReducer multiReducer = new MultiReducer(27);
                // setState gets a SwitchLambda with code 21 that pairs the view model with the
                // reducer, not a ready state value.
                passValueCalculatorViewModel.setState(new SwitchLambda(21, passValueCalculatorViewModel, multiReducer));
                return;
            case 1:
                PassValueSummaryEpoxyFragment host2 = fragment;
                ValueConverters valueConverters2 = PassValueSummaryEpoxyFragment.INSTANCE;
                ViewModel passValueCalculatorViewModel2 = (PassValueCalculatorViewModel) host2.viewModelDelegate.getValue();
                MultiReducer multiReducer2 = new MultiReducer(28);
                passValueCalculatorViewModel2.setState(new SwitchLambda(21, passValueCalculatorViewModel2, multiReducer2));
                return;
            case 2:
                PassValueSummaryEpoxyFragment host3 = fragment;
                ValueConverters valueConverters3 = PassValueSummaryEpoxyFragment.INSTANCE;
                // A fresh PassValueCalculatorEpoxyFragment is created on every click and passed to
                // r1 together with the host's x0() result and null.
                new PassValueCalculatorEpoxyFragment().r1(host3.x0(), null);
                return;
            default:
                PassValueSummaryEpoxyFragment host4 = fragment;
                ValueConverters valueConverters4 = PassValueSummaryEpoxyFragment.INSTANCE;
                // Every variant other than 0, 1 and 2 ends up here.
                host4.l1();
                return;
        }
    }
}
