/*
 * Click listener for the add-friend dialog in which the action value picks the response. Action 0
 * runs withState on the fragment's view model with an ActionLambda tagged 18. Any other value
 * calls the fragment's onClickAction.
 */
package app.ixdaria;

import account.ui.ActionLambda;

import android.view.View;

import androidx.lifecycle.e0_2;

import app.flow.suspend.StateStore;

public final class FragmentClickListener implements View.OnClickListener {

    public final int action;
    public final AddFriendDialogFragment fragment;

    public FragmentClickListener(AddFriendDialogFragment addfrienddialogfragment, int i) {
        action = i;
        fragment = addfrienddialogfragment;
    }

    public final void onClick(View view) {
        int i = action;
        AddFriendDialogFragment fragment1 = fragment;
        switch (i) {
            case 0:
                e0_2 args = AddFriendDialogFragment.argsFactory;
                StateStore kproperty = (AddFriendViewModel) fragment1.viewModel.getValue();
                // The lambda is given the view model itself along with the tag, so it can act on
                // the model when withState runs it.
                kproperty.withState(
                        new ActionLambda(kproperty, 18));
                break;

            default:
                e0_2 kproperty2 = AddFriendDialogFragment.argsFactory;
                fragment1.onClickAction();
                break;
        }
    }
}
