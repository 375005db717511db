/*
 * Reacts to an event for AddFriendDialogFragment by removing it from the back stack through
 * CommonUtils.popBackStackIfAdded.
 */
package app.friends;

import events.GuideCallback;
import events.Permission2;
import app.util7.CommonUtils;

public final class FragmentCallback extends Permission2 {
   public final int caseIndex;
   public final AddFriendDialogFragment fragment;

   public FragmentCallback(AddFriendDialogFragment fragment, int caseIndex) {
      this.caseIndex = caseIndex;
      this.fragment = fragment;
   }

   @Override
   public final void onEvent(GuideCallback callback) {
      AddFriendDialogFragment fragment;
      // Both branches run the same call, so the case index does not change the outcome.
      switch(this.caseIndex) {
      case 0:
         fragment = this.fragment;
         CommonUtils.popBackStackIfAdded(fragment);
         break;
      default:
         fragment = this.fragment;
         CommonUtils.popBackStackIfAdded(fragment);
         break;
      }

   }
}
