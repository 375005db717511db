/*
 * Supplies the argument-free NavDirections for the global action that navigates to the friends
 * destination.
 */
package com.zalmetix.slopes

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

public class NavigationFriendsDirections private constructor() {
    public companion object {
        public fun actionGlobalNavToFriends(): NavDirections =
                ActionOnlyNavDirections(R.id.action_global_nav_to_friends)
    }
}
