/*
 * Click listener for a JoinTripDialogFragment. Type 0 reads the JoinTripViewModel from the
 * fragment's viewModel holder and passes a new JoinTripAction(viewModel, 0) to its updateState.
 * Any other type calls k1() on the fragment.
 */
package app.trip;

import android.view.View;

public final class TripClickListener implements View.OnClickListener {
    public final int type;
    public final JoinTripDialogFragment fragment;

    public TripClickListener(JoinTripDialogFragment joinTripDialogFragment, int i) {
        this.type = i;
        this.fragment = joinTripDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        p8.e_2 delegatedProperties;
        JoinTripDialogFragment joinTripDialogFragment;
        if (this.type != 0) {
            delegatedProperties = JoinTripDialogFragment.$$delegatedProperties;
            joinTripDialogFragment = this.fragment;
            joinTripDialogFragment.k1();
            return;
        }
        delegatedProperties = JoinTripDialogFragment.$$delegatedProperties;
        joinTripDialogFragment = this.fragment;
        // The cast requires viewModel.getValue() to return a JoinTripViewModel. Any other type
        // throws ClassCastException here.
        JoinTripViewModel viewModel = (JoinTripViewModel) joinTripDialogFragment.viewModel.getValue();
        viewModel.updateState(new JoinTripAction(viewModel, 0));
    }
}
