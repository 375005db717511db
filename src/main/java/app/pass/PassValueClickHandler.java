/*
 * Epoxy click listener for the pass value calculator screen. It holds its host fragment and a
 * variant fixed at construction, and each click runs the action for that variant.
 */
package app.pass;

import app.bridge2.ViewModelUtils;
import app.export.LambdaFunction;
import kotlin.reflect.KProperty;

import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.f0_2;
import com.zalmetix.slopes.ui.logbook.summary.passvalue.PassValueCalculatorFragment;

public final class PassValueClickHandler implements f0_2 {
    public final int variant;
    public final PassValueCalculatorFragment fragment;

    public PassValueClickHandler(PassValueCalculatorFragment fragment, int index) {
        this.variant = index;
        this.fragment = fragment;
    }

    @Override
    public final void d(EpoxyModel model, Object viewHolder, View view) {
        // Variant 0 acts on the current view model state; any other value opens the summary sheet.
        switch (variant) {
            case 0:
                PassValueCalculatorFragment host = fragment;
                KProperty[] kPropertyArr = PassValueCalculatorFragment.propertyDelegates;
                // Reads the view model's state once and hands it to a LambdaFunction built with
                // code 22 and the host.
                ViewModelUtils.withState(host.getViewModelLazy().getValue(), new LambdaFunction(22, host));
                return;
            default:
                PassValueCalculatorFragment host2 = fragment;
                KProperty[] kPropertyArr2 = PassValueCalculatorFragment.propertyDelegates;
                // A new sheet instance is shown through the child fragment manager with no tag on
                // every click.
                new PassValueSummaryEpoxyFragment().show(host2.getChildFragmentManager(), null);
                return;
        }
    }
}
