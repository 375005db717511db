/*
 * A click handler for the join-trip dialog, whose kind picks the action. Kind 0 posts a
 * JoinTripStateReducer with kind 0 to the dialog's view model, and any other kind closes the
 * dialog.
 */
package app.trip.ui;

import android.view.View;

public final class TripFragmentClickListener implements View.OnClickListener {

    public final int kind;
    public final JoinTripDialogFragment fragment;

    public TripFragmentClickListener(JoinTripDialogFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        JoinTripDialogFragment fragment = this.fragment;
        switch (kind) {
            case 0: {
                // The view model is read from the fragment's delegate on each click, so the
                // listener holds no reference to it.
                JoinTripViewModel viewModel = (JoinTripViewModel) fragment.viewModel$delegate.getValue();
                viewModel.post(new JoinTripStateReducer(viewModel, 0));
                break;
            }
            default:
                // Every kind other than 0 lands here, so kinds 1 and above all close the dialog.
                fragment.close();
                break;
        }
    }
}
