/*
 * Handles Epoxy model clicks for FriendsFragment, choosing the behaviour by the case index fixed
 * at construction. Most cases build a StateBlock tagged 17, 18 or 19 and pass it, with the
 * fragment's view model, to M2.p_2.q; case 3 calls openFromHeader on the UI coordinator.
 */
package app.friends;

import android.content.Context;
import android.view.View;

import blocks.StateBlock;
import navigation.UiCoordinator;

import com.airbnb.epoxy.f0_2;
import com.zalmetix.slopes.ui.friends.FriendStatRankItem;
import com.zalmetix.slopes.ui.friends.FriendStatRankItem_;
import com.zalmetix.slopes.ui.friends.FriendsFragment;

public final class FriendsEpoxyCallback implements f0_2 {
   public final int caseIndex;
   public final FriendsFragment fragment;

   public FriendsEpoxyCallback(FriendsFragment fragment, int caseIndex) {
      this.caseIndex = caseIndex;
      this.fragment = fragment;
   }

   @Override
   public final void d(com.airbnb.epoxy.EpoxyModel model, Object parent, View view) {
      FriendsFragment fragment = this.fragment;
      switch(this.caseIndex) {
      // Cases 0 and 1 run the same steps with tag 18, and do nothing when t0 returns null.
      case 0: {
         kotlin.reflect.KProperty[] properties = FriendsFragment.properties;
         androidx.fragment.app.G_2 activity = fragment.t0();
         if (activity != null) {
            M2.p_2.q(fragment.getViewModel(), new StateBlock(18, activity, fragment));
         }
         return;
      }
      case 1: {
         kotlin.reflect.KProperty[] properties = FriendsFragment.properties;
         androidx.fragment.app.G_2 activity = fragment.t0();
         if (activity != null) {
            M2.p_2.q(fragment.getViewModel(), new StateBlock(18, activity, fragment));
         }
         return;
      }
      // Case 2 uses the context from v0 with tag 17 instead, and likewise does nothing when that
      // context is null.
      case 2: {
         kotlin.reflect.KProperty[] properties = FriendsFragment.properties;
         Context context = fragment.v0();
         if (context != null) {
            M2.p_2.q(fragment.getViewModel(), new StateBlock(17, context, fragment));
         }
         return;
      }
      case 3: {
         kotlin.reflect.KProperty[] properties = FriendsFragment.properties;
         ((UiCoordinator) fragment.getUiCoordinator()).openFromHeader();
         return;
      }
      default: {
         // The default case expects the clicked model to be a FriendStatRankItem_, and any other
         // model type makes this cast throw ClassCastException; the friend's id is passed on with
         // tag 19.
         FriendStatRankItem item = (FriendStatRankItem_) model;
         kotlin.reflect.KProperty[] properties = FriendsFragment.properties;
         String id = item.friend.id;
         M2.p_2.q(fragment.getViewModel(), new StateBlock(19, id, fragment));
         return;
      }
      }
   }
}
