/*
 * Callable action that shows the add-friend dialog for a URL on the main activity's fragment
 * manager, and does nothing when no activity is attached.
 */
package com.zalmetix.slopes

import com.zalmetix.slopes.ui.friends.AddFriendDialogFragment

internal class AddFriendDialogAction(
    private val coordinator: UiCoordinator,
    private val url: String
) : () -> Unit {
    override fun invoke() {
        coordinator.mainActivity?.let {
            val fragment = AddFriendDialogFragment.newInstance(url)
            fragment.show(it.supportFragmentManager, null)
        }

    }
}
