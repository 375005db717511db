/*
 * Handles a dialog button press for FriendsFragment, sending the user to registration or to login
 * depending on the case index fixed at construction.
 */
package app.friends;

import android.content.DialogInterface;

import app.ui.base.BaseFragment;
import app.deeplink.ScreenNavigatorKt;

import com.zalmetix.slopes.ui.friends.FriendsFragment;

public final class FriendsDialogClickListener implements DialogInterface.OnClickListener {
   public final int caseIndex;
   public final FriendsFragment fragment;

   public FriendsDialogClickListener(FriendsFragment fragment, int caseIndex) {
      this.caseIndex = caseIndex;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      BaseFragment fragment = this.fragment;
      // Case 0 opens registration tagged with the "friend_link_create_friendstab" source; every
      // other index, not only 1, goes to login.
      switch(this.caseIndex) {
      case 0:
         ScreenNavigatorKt.navigateToRegistration(fragment.getUiCoordinator(), "friend_link_create_friendstab", null);
         break;
      default:
         ScreenNavigatorKt.navigateToLogin(fragment.getUiCoordinator());
         break;
      }

   }
}
