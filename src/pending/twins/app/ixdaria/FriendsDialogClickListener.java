/*
 * Dialog button listener for the friends screen. Kind 0 opens registration through the fragment's
 * UI coordinator with a friends-tab friend-link source string, and any other kind opens login.
 */
package app.ixdaria;

import android.content.DialogInterface;

import com.zalmetix.slopes.ui.friends.FriendsFragment;

import app.deeplink.AuthNavigator;

import kotlin.reflect.KProperty;

public final class FriendsDialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final FriendsFragment fragment;

    public FriendsDialogClickListener(FriendsFragment friendsfragment, int i) {
        kind = i;
        fragment = friendsfragment;
    }

    /**
     * The clicked button index i is ignored, so every button of a dialog using this listener does
     * the same thing.
     */
    public final void onClick(DialogInterface dialogInterface, int i) {
        int j = kind;
        FriendsFragment this_ = fragment;
        switch (j) {
            case 0:
                KProperty[] pKProperty = FriendsFragment.PROPERTIES;
                // The null and 6 go unchanged to openRegistration, together with the source string
                // that identifies where the request came from.
                AuthNavigator.openRegistration(this_.getUiCoordinator(), "friend_link_create_friendstab", null, 6);
                break;

            default:
                KProperty[] pKProperty2 = FriendsFragment.PROPERTIES;
                AuthNavigator.openLogin(this_.getUiCoordinator());
                break;
        }
    }
}
