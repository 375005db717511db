/*
 * Callable action that shows the pass-claim dialog for claimUrl on the main activity's fragment
 * manager, and does nothing when no activity is attached.
 */
package com.zalmetix.slopes

import com.zalmetix.slopes.ui.premium.ClaimPassDialogFragment

internal class ClaimPassDialogAction(
    private val coordinator: UiCoordinator,
    private val claimUrl: String
) : () -> Unit {
    override fun invoke() {
        coordinator.mainActivity?.let {
            val fragment = ClaimPassDialogFragment.newInstance(claimUrl)
            fragment.show(it.supportFragmentManager, null)
        }
    }
}
