/*
 * Fills the controller with the Strava settings rows in display order: a header with the Strava
 * logo, an info text and a spacer, then a single button chosen from the signed-in and
 * Strava-enabled flags. Each button passes the fragment and its own StravaListener kind, so the
 * click handling lives in the listener and not here. The controller is only added to, and the
 * function ends by returning Unit.
 */
package app.account

import com.airbnb.epoxy.EpoxyController
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.account.integrations.IntegrationHeaderItem_
import com.zalmetix.slopes.ui.epoxy.ButtonItem_
import com.airbnb.mvrx.Loading
import integrations.StravaListener
import app.settings.StravaSettingsState
import com.zalmetix.slopes.ui.account.integrations.StravaSettingsFragment
import com.zalmetix.slopes.ui.epoxy.SpacerItem_
import com.zalmetix.slopes.ui.epoxy.TextItem_

/** The Strava settings screen's list (ScreenModelBuilder kind 13; the screen calls it directly). */
internal fun buildStravaModels(fragment: StravaSettingsFragment, controller: EpoxyController, state: StravaSettingsState): Any? {
        val header = IntegrationHeaderItem_()
        header.id("strava-header")
        header.secondaryIconRes(R.drawable.ic_strava_logo)
        controller.add(header)
        val info = TextItem_()
        info.id("strava-info")
        info.text(fragment.getString(R.string.strava_info))
        controller.add(info)
        val buttonSpacer = SpacerItem_()
        buttonSpacer.id("button-spacer")
        // The spacer height comes from a dimension resource converted to whole pixels, so it
        // scales with screen density.
        buttonSpacer.height(fragment.resources.getDimensionPixelSize(R.dimen.integration_button_spacer))
        controller.add(buttonSpacer)
        // Signed in and enabled shows disconnect (listener kind 0), signed in but not enabled
        // shows connect (kind 1), and signed out shows a connect-titled button (kind 2); each has
        // its own id so Epoxy keeps them apart.
        if (state.isLoggedIn) {
            if (state.isStravaEnabled) {
                val button = ButtonItem_()
                button.id("disconnect-button")
                button.title(fragment.getString(R.string.integration_disconnect_button))
                button.textColor(R.color.integration_disconnect_text)
                button.color(R.color.integration_disconnect_background)
                // The spinner shows only while the disconnect request is Loading; Uninitialized,
                // Success and Fail all show the plain button.
                button.loading(state.stravaDisconnectedResponse is Loading<*>)
                button.clickListener(StravaListener(fragment, 0))
                controller.add(button)
            } else {
                // The connect button would show only its icon (Strava's art, a placeholder here), so it carries the word of the signed-out button.
                val button = ButtonItem_()
                button.id("connect-button")
                button.iconRes(R.drawable.ic_strava_connect_button)
                button.title(fragment.getString(R.string.strava_connect_button))
                button.color(R.color.strava_brand)
                // Here the spinner follows the authorize URL request instead of a disconnect.
                button.loading(state.authorizeUrl is Loading<*>)
                button.clickListener(StravaListener(fragment, 1))
                controller.add(button)
            }
        } else {
            val button = ButtonItem_()
            button.id("enable-logged-out-button")
            button.title(fragment.getString(R.string.strava_connect_button))
            button.clickListener(StravaListener(fragment, 2))
            controller.add(button)
        }
        return Unit
    }
