/*
 * Reacts to each new GarminSettingsState on a GarminSettingsFragment. It first looks at the case
 * of authorizeUrl. One case stores the Garmin slug as the pending integration and opens the parsed
 * URI. The other logs the throwable and shows it. After that, independent checks show the auth
 * error, the success dialog or the disconnect failure. Each handled event is followed by
 * viewModel.resetEvents(). GarminEnableHandler guards authorization on whether sync is enabled.
 */
package app.settings

import librarymembers.*
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.activity2.Integration
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.account.integrations.GarminSettingsFragment

class GarminSettingsActionHandler(private val fragment: GarminSettingsFragment) : (GarminSettingsState) -> Unit {

    override fun invoke(state: GarminSettingsState) {
        when (val authorizeUrl = state.authorizeUrl) {
            is C2.u0_2 -> {
                // This runs outside the context check below, so events are reset even when nothing
                // is opened.
                fragment.viewModel.resetEvents()

                // With no context, neither the slug is stored nor anything launched.
                fragment.context?.let {
                    // The slug is saved before the launch is tried, so it is set whichever launch
                    // path succeeds.
                    fragment.slopesSettings.pendingIntegrationSlug = Integration.GARMIN.slug
                    val uri = Uri.parse(authorizeUrl.b)
                    try {
                        val builder = F.d_2()
                        builder.c(2)
                        builder.a().a(it, uri)
                    } catch (e: ActivityNotFoundException) {
                        // Fall back to a plain view intent
                        it.startActivity(Intent(Intent.ACTION_VIEW, uri))
                    }
                }
            }
            is C2.n -> {
                val throwable = authorizeUrl.b
                he.d_2.a.d(throwable, "Failed to authorize Garmin")
                fragment.showError(throwable)
                fragment.viewModel.resetEvents()
            }
            else -> {}
        }

        // These checks do not depend on the when above, so several can fire in one call, each
        // calling resetEvents.
        state.authErrorMessage?.let {
            fragment.showSnackbarMessage(message = it)
            fragment.viewModel.resetEvents()
        }

        if (state.authSuccess) {
            fragment.context?.showAlertDialog(R.string.garmin_did_authorize_title, R.string.garmin_did_authorize_message)
            fragment.viewModel.resetEvents()
        }

        if (state.garminDisconnectedResponse is C2.n) {
            fragment.showSnackbar(R.string.garmin_failed_to_remove_account)
            fragment.viewModel.resetEvents()
        }
    }
}

/**
 * The result is null when sync is off and the fragment has no context, because the alert call is
 * null-safe.
 */
class GarminEnableHandler(private val fragment: GarminSettingsFragment) : (GarminSettingsState) -> Unit? {

    override fun invoke(state: GarminSettingsState): Unit? =
        if (!state.isSyncEnabled) {
            he.d_2.a.a("Garmin. Won't enable - sync must be enabled")
            fragment.context?.showAlertDialog(2132018950, 2132017669)
        } else {
            fragment.viewModel.authorize()
        }
}
