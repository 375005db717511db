/*
 * Builds the SlopesBackup settings list. A top spacer, the backup header, an info item whose
 * privacy link goes to SlopesBackupListener kind 0, and a button spacer always come first, then
 * exactly one of four buttons. Logged out gives the enable button (kind 3), and logged in with
 * sync off gives enable (kind 2). With sync on, it gives disable (kind 1), unless
 * countLocalCreateWork is above 0, when a syncing button is shown instead.
 */
package app.account

import com.airbnb.epoxy.EpoxyController
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.epoxy.ButtonItem_
import com.airbnb.mvrx.Loading
import integrations.SlopesBackupListener
import app.settings.SlopesBackupSettingsState
import com.zalmetix.slopes.ui.account.integrations.SlopesBackupSettingsFragment
import com.zalmetix.slopes.ui.account.integrations.SlopesBackupHeaderItem_
import com.zalmetix.slopes.ui.account.integrations.SlopesBackupInfoItem_
import com.zalmetix.slopes.ui.epoxy.SpacerItem_
import shared.SharedCallbacks

/** The SlopesBackup settings screen's list (ScreenModelBuilder kind 12; the screen calls it directly). */
internal fun buildSlopesBackupModels(fragment: SlopesBackupSettingsFragment, controller: EpoxyController, state: SlopesBackupSettingsState): Any? {
        // Read once, because the enable and disable buttons both show its Loading state.
        val backupRequest = state.syncChangedResponse
        val topSpacer = com.mapbox.common.b_2.f("top-spacer")
        topSpacer.height(fragment.resources.getDimensionPixelSize(R.dimen.backup_top_spacer))
        controller.add(topSpacer)
        val backupHeader = SlopesBackupHeaderItem_()
        backupHeader.id("backup-header")
        controller.add(backupHeader)
        val backupInfo = SlopesBackupInfoItem_()
        backupInfo.id("backup-info")
        backupInfo.privacyClickListener(SlopesBackupListener(fragment, 0))
        controller.add(backupInfo)
        val buttonSpacer = SpacerItem_()
        buttonSpacer.id("button-spacer")
        buttonSpacer.height(fragment.resources.getDimensionPixelSize(R.dimen.integration_button_spacer))
        controller.add(buttonSpacer)
        if (state.isLoggedIn) {
            if (state.syncEnabled) {
                // While pendingCount is above 0, the disable button is replaced by one that always
                // spins and has no disable listener. Backup can't be turned off here until the
                // count reaches 0.
                if (state.countLocalCreateWork > 0) {
                    // For example, with sync on and countLocalCreateWork at 3, only this button is
                    // added; at 0 the disable button appears instead.
                    val button = ButtonItem_()
                    button.id("syncing-button")
                    // It keeps the enable title, adds a subtitle, and sends its click to
                    // SharedCallbacks(22) rather than to the fragment.
                    button.title(fragment.getString(R.string.backup_enable_button))
                    button.loading(true)
                    button.subtitle(fragment.getString(R.string.backup_syncing_subtitle))
                    button.clickListener(SharedCallbacks(22))
                    controller.add(button)
                } else {
                    val button = ButtonItem_()
                    button.id("disable-button")
                    button.title(fragment.getString(R.string.backup_disable_button))
                    button.textColor(R.color.integration_disconnect_text)
                    button.color(R.color.integration_disconnect_background)
                    // Disable and enable share one request, so whichever is shown spins while that
                    // request is Loading.
                    button.loading(backupRequest is Loading<*>)
                    button.clickListener(SlopesBackupListener(fragment, 1))
                    controller.add(button)
                }
            } else {
                val button = ButtonItem_()
                button.id("enable-button")
                button.title(fragment.getString(R.string.backup_enable_button))
                button.loading(backupRequest is Loading<*>)
                button.clickListener(SlopesBackupListener(fragment, 2))
                controller.add(button)
            }
        } else {
            // This button never spins, and kind 3 keeps it distinct from the logged-in enable's 2.
            val button = ButtonItem_()
            button.id("enable-logged-out-button")
            button.title(fragment.getString(R.string.backup_enable_button))
            button.clickListener(SlopesBackupListener(fragment, 3))
            controller.add(button)
        }
        // The added models are the result; Unit carries nothing.
        return Unit
    }
