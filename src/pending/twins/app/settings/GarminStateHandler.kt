/*
 * Drives the Garmin settings screen's side effects from its state and starts the authorization
 * flow. When observing state, it opens a successful authorize URL in a Custom Tab, or shows a
 * failure. It also shows auth messages and disconnect notices, and follows each handled outcome
 * with the same StateUpdateFunction(29) update. When asked to enable, it refuses with a dialog
 * unless sync is on. Otherwise it runs authorization on the IO dispatcher and feeds the result
 * back through the view model.
 */
package app.settings

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import app.deeplink.StateUpdateFunction
import app.dialogs.SlopesDialogBuilder
import app.log.AppLog
import app.state.ResultReducer
import app.activity.DeviceVendor
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.account.integrations.GarminSettingsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle

// kind 0 reacts to state changes, any other kind tries to enable the Garmin integration.
class GarminStateHandler(val fragment: GarminSettingsFragment, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val state = value as GarminSettingsState
                val authorizeUrl = state.authorizeUrl
                if (authorizeUrl is Success) {
                    // The update is applied before the context check, so it runs even when there
                    // is no context and nothing opens.
                    fragment.viewModel.setState(StateUpdateFunction(29))
                    val context: Context? = fragment.context
                    if (context != null) {
                        val settings = fragment.slopesSettings
                        val url = authorizeUrl()
                        // Records Garmin as the pending integration before the browser is
                        // launched.
                        settings.setPendingIntegrationSlug(DeviceVendor.GARMIN.slug)
                        val uri = Uri.parse(url)
                        try {
                            val builder = CustomTabsIntent.Builder()
                            builder.setShareState(2)
                            val intent = builder.build()
                            intent.launchUrl(context, uri)
                        } catch (e: ActivityNotFoundException) {
                            context.startActivity(Intent("android.intent.action.VIEW", uri))
                        }
                    }
                } else if (authorizeUrl is Fail) {
                    val error = authorizeUrl.error
                    AppLog.log.error(error, "Failed to authorize Garmin")
                    fragment.showErrorMessage(error)
                    fragment.viewModel.setState(StateUpdateFunction(29))
                }
                val authErrorMessage = state.authErrorMessage
                // Each outcome is checked on its own, so a single emission can trigger several
                // messages in sequence.
                if (authErrorMessage != null) {
                    fragment.showSnackbar(0, authErrorMessage)
                    fragment.viewModel.setState(StateUpdateFunction(29))
                }
                // The update runs even when no context is attached and no dialog is shown.
                if (state.authSuccess) {
                    val context: Context? = fragment.context
                    if (context != null) {
                        val dialog = SlopesDialogBuilder.buildDialog(context, 0, R.string.success, R.string.auth_success_error)
                        dialog.setPositiveButton(android.R.string.ok, null).show()
                    }
                    fragment.viewModel.setState(StateUpdateFunction(29))
                }
                if (state.garminDisconnectedResponse is Success) {
                    fragment.showSnackbarResource(R.string.disconnected, 0)
                    fragment.viewModel.setState(StateUpdateFunction(29))
                }
                return Unit
            }
            else -> {
                val state = value as GarminSettingsState
                // Authorization starts only when the main sync option is on.
                if (!state.isSyncEnabled) {
                    val logger = AppLog.log
                    logger.log("Garmin. Won't enable - sync must be enabled")
                    val context = fragment.context
                    if (context != null) {
                        val dialog = SlopesDialogBuilder.buildDialog(context, 0, R.string.integration_enable_failed, R.string.turn_on_main_sync_option)
                        dialog.setPositiveButton(android.R.string.ok, null).show()
                        return Unit
                    }
                    // Without an attached context, no dialog is shown and null is returned instead
                    // of Unit.
                    return null
                }
                val viewModel = fragment.viewModel
                // authorizeGarmin runs on Dispatchers.IO inside an Rx Single, which launch pairs
                // with ResultReducer(22).
                viewModel.launch(rxSingle(Dispatchers.IO) { authorizeGarmin(viewModel.accountFacade) }, ResultReducer(22))
                return Unit
            }
        }
    }
}
