/*
 * Starts a friend invite through ensureLoggedIn, passing a message, a tag, a dialog-showing action
 * and a PostSignInAction that carries the same url.
 */
package com.zalmetix.slopes

import com.zalmetix.slopes.ui.friends.AddFriendDialogFragment

internal suspend fun RealUiCoordinator.addFriendInvite(coordinator: RealUiCoordinator, url: String) {
    ensureLoggedIn(
        R.string.ensure_logged_in_accept_invite_message,
        "friend_invite",
        {
            // If mainActivity is null, apply is skipped and no dialog is shown.
            mainActivity?.apply {
                AddFriendDialogFragment.newInstance(url).show(supportFragmentManager, null)
            }
        },
        PostSignInAction("POST_SIGN_IN_ACTION_ADD_FRIEND", url)
    )
}
