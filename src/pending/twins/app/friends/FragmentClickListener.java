/*
 * Handles clicks in AddFriendDialogFragment, choosing the action by the case index set at
 * construction: case 0 sends a ViewModelAction tagged 15 to the fragment's AddFriendViewModel, and
 * any other index calls the fragment's k1.
 */
package app.friends;

import android.view.View;

import logging.Logger;
import manage.ViewModelAction;

public final class FragmentClickListener implements View.OnClickListener {
   public final int caseIndex;
   public final AddFriendDialogFragment fragment;

   public FragmentClickListener(AddFriendDialogFragment fragment, int caseIndex) {
      this.caseIndex = caseIndex;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      AddFriendDialogFragment fragment;
      switch(this.caseIndex) {
      case 0:
         fragment = this.fragment;
         Logger logger = AddFriendDialogFragment.logger;
         // The cast throws ClassCastException if viewModel holds any type other than
         // AddFriendViewModel.
         AddFriendViewModel viewModel = (AddFriendViewModel)fragment.viewModel.getValue();
         viewModel.m(new ViewModelAction(15, viewModel));
         return;
      default:
         fragment = this.fragment;
         Logger defaultLogger = AddFriendDialogFragment.logger;
         fragment.k1();
         return;
      }
   }
}
