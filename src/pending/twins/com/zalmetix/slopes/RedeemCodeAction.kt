/*
 * Opens the redeem-code dialog for a link on the main activity's fragment manager, and does
 * nothing when no activity is attached.
 */
package com.zalmetix.slopes

import com.zalmetix.slopes.ui.premium.RedeemCodeDialogFragment

class RedeemCodeAction(
    private val coordinator: UiCoordinator,
    private val url: String
): () -> Unit {

    override fun invoke() {
        val activity = coordinator.mainActivity ?: return
        val dialog = RedeemCodeDialogFragment.newInstance(url)
        dialog.show(activity.supportFragmentManager, null)
    }

}
