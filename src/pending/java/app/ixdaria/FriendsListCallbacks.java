/*
 * One class serves several click callbacks on the friends screen, with the branch chosen by the
 * kind given at construction. Kinds 0 and 1 launch the same DispatchLambda on the fragment's state
 * store with the hosting activity. Kind 2 opens a popup menu whose item clicks return to a new
 * instance built with kind 4. Any other kind dispatches for the friend of the clicked rank item.
 * onMenuItemClick ignores the kind, reacts to one menu item id, and launches a context-based
 * dispatch.
 */
package app.ixdaria;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.epoxy.carousel.ViewBindingHolder;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.g0;
import com.zalmetix.slopes.ui.epoxy.HeaderItem_;
import com.zalmetix.slopes.ui.friends.EmptyLeaderboardStatsItem_;
import com.zalmetix.slopes.ui.friends.FriendStatRankItem;
import com.zalmetix.slopes.ui.friends.FriendStatRankItem_;
import com.zalmetix.slopes.ui.friends.FriendsFragment;

import inflater.MenuInflater;

import kotlin.Unit;
import kotlin.reflect.KProperty;

import account.state.DispatchLambda;

import app.core.MenuHost;

import app.parcelable.ActivityStateMachine;
import androidx.appcompat.widget.PopupMenu;

import app.flow.suspend.StateStore;
import app.flow.suspend.ViewModelUtils;

public final class FriendsListCallbacks implements g0, PopupMenu.OnMenuItemClickListener {

    /**
     * Values 0, 1 and 2 have their own cases in c; every other value, including the 4 used for the
     * popup listener, falls to the rank-item case.
     */
    public final int kind;
    public final FriendsFragment fragment;

    public FriendsListCallbacks(FriendsFragment friendsfragment, int i) {
        kind = i;
        fragment = friendsfragment;
    }

    /**
     * f_ and obj are cast to the model and holder types each kind expects, so pairing a kind with
     * the wrong model type fails with ClassCastException.
     */
    public void c(EpoxyModel f_, Object obj, View view) {
        int i = this.kind;
        FriendsFragment this_ = fragment;
        switch (i) {
            case 0:
                EmptyLeaderboardStatsItem_ emptyleaderboardstatsitem_ = (EmptyLeaderboardStatsItem_) f_;
                ViewBindingHolder viewbindingholder4 = (ViewBindingHolder) obj;
                KProperty[] pkproperty2 = FriendsFragment.PROPERTIES;
                FragmentActivity fragmentactivity3 = this_.getActivity();
                // With no attached activity the click does nothing, since the dispatch needs the
                // activity.
                if (fragmentactivity3 != null) {
                    StateStore stateStore4 = this_.getStateStore();
                    // Tag 15 selects the action inside DispatchLambda; case 1 builds the same
                    // lambda, so both model types trigger identical behaviour.
                    DispatchLambda dispatchLambda3 = new DispatchLambda(15, fragmentactivity3, this_);
                    ViewModelUtils.launch(stateStore4, dispatchLambda3);
                    Unit unit3 = Unit.INSTANCE;
                }
                break;

            case 1:
                HeaderItem_ header_2 = (HeaderItem_) f_;
                ViewBindingHolder viewbindingholder2 = (ViewBindingHolder) obj;
                KProperty[] pKProperty2 = FriendsFragment.PROPERTIES;
                FragmentActivity fragmentactivity2 = this_.getActivity();
                if (fragmentactivity2 != null) {
                    StateStore stateStore2 = this_.getStateStore();
                    DispatchLambda dispatchLambda2 = new DispatchLambda(15, fragmentactivity2, this_);
                    ViewModelUtils.launch(stateStore2, dispatchLambda2);
                    Unit unit2 = Unit.INSTANCE;
                }
                break;

            case 2:
                HeaderItem_ header_3 = (HeaderItem_) f_;
                ViewBindingHolder viewbindingholder3 = (ViewBindingHolder) obj;
                KProperty[] pkproperty3 = FriendsFragment.PROPERTIES;
                // The popup is anchored to the clicked view, and its menu is filled from a menu
                // resource before the listener is set and the popup is shown.
                ActivityStateMachine popupmenu = new ActivityStateMachine(view.getContext(), view, 0);
                MenuInflater menuinflater = new MenuInflater(view.getContext());
                menuinflater.inflate(0x7f0f000a, (MenuHost) popupmenu.menu);
                // Item clicks reach onMenuItemClick on this second instance, whose kind does not
                // matter there.
                popupmenu.menuItemClickListener = new FriendsListCallbacks(this_, 4);
                popupmenu.show();
                break;

            default:
                FriendStatRankItem item = (FriendStatRankItem_) f_;
                ViewBindingHolder viewbindingholder5 = (ViewBindingHolder) obj;
                KProperty[] kproperty = FriendsFragment.PROPERTIES;
                // Only the friend id is taken from the model; tag 16 and the false flag select the
                // action inside DispatchLambda.
                String id = item.friend.id;
                StateStore stateStore3 = this_.getStateStore();
                DispatchLambda dispatchlambda = new DispatchLambda(16, id, this_, false);
                ViewModelUtils.launch(stateStore3, dispatchlambda);
                break;
        }
    }

    public boolean onMenuItemClick(MenuItem menuItem) {
        KProperty[] pkproperty = FriendsFragment.PROPERTIES;
        // Any other item id returns false, reporting the click as not handled.
        if (menuItem.getItemId() != 0x7f0a04a8) {
            return false;
        }
        FriendsFragment friendsfragment = fragment;
        Context context = friendsfragment.getContext();
        // Without a context nothing is launched, yet true is still returned, so the click counts
        // as handled.
        if (context != null) {
            StateStore stateStore = friendsfragment.getStateStore();
            DispatchLambda dispatchLambda = new DispatchLambda(17, context, friendsfragment);
            ViewModelUtils.launch(stateStore, dispatchLambda);
            Unit unit = Unit.INSTANCE;
        }
        return true;
    }
}
