/*
 * Builds the Garmin integration settings list into an Epoxy controller from the screen's state. A
 * header with the Garmin logo, an info text and a spacer are always added first. Then exactly one
 * button is chosen from isLoggedIn and isGarminEnabled. Its click goes to a GarminListener bound
 * to the fragment, with a kind (0, 1 or 2) that matches the branch, and its spinner follows the
 * request that branch waits on. The function keeps no state of its own, so each call adds fresh
 * models.
 */
package app.account

import com.airbnb.epoxy.EpoxyController
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.account.integrations.IntegrationHeaderItem_
import com.zalmetix.slopes.ui.epoxy.ButtonItem_
import com.airbnb.mvrx.Loading
import integrations.GarminListener
import app.settings.GarminSettingsState
import com.zalmetix.slopes.ui.account.integrations.GarminSettingsFragment
import com.zalmetix.slopes.ui.epoxy.SpacerItem_
import com.zalmetix.slopes.ui.epoxy.TextItem_

/** The Garmin settings screen's list (ScreenModelBuilder kind 9; the screen calls it directly). */
internal fun buildGarminModels(fragment: GarminSettingsFragment, controller: EpoxyController, state: GarminSettingsState): Any? {
        // Unlike the Ikon header, this one sets only the secondary (logo) icon.
        val header = IntegrationHeaderItem_()
        header.id("garmin-header")
        header.secondaryIconRes(R.drawable.garmin_logo)
        controller.add(header)
        val info = TextItem_()
        info.id("garmin-info")
        info.text(fragment.getString(R.string.garmin_settings_info))
        controller.add(info)
        val buttonSpacer = SpacerItem_()
        buttonSpacer.id("button-spacer")
        // The height is a dimension resource converted to whole pixels for the current screen
        // density.
        buttonSpacer.height(fragment.resources.getDimensionPixelSize(R.dimen.integration_button_spacer))
        controller.add(buttonSpacer)
        // There are three states. Logged out gets an enable button, logged in and connected a
        // disconnect button, and logged in but not connected a connect button. Ids repeat across
        // branches because only one branch adds a button.
        if (state.isLoggedIn) {
            if (state.isGarminEnabled) {
                val button = ButtonItem_()
                button.id("disconnect-button")
                button.title(fragment.getString(R.string.integration_disconnect_button))
                button.textColor(R.color.integration_disconnect_text)
                button.color(R.color.integration_disconnect_background)
                // The spinner shows only while the disconnect request is Loading; Uninitialized,
                // Success and Fail all leave the button idle.
                button.loading(state.garminDisconnectedResponse is Loading<*>)
                button.clickListener(GarminListener(fragment, 0))
                controller.add(button)
            } else {
                val button = ButtonItem_()
                button.id("connect-button")
                button.title(fragment.getString(R.string.garmin_connect_button))
                button.color(R.color.garmin_brand)
                // The connect button's spinner tracks the authorizeUrl request, not the disconnect
                // one.
                button.loading(state.authorizeUrl is Loading<*>)
                button.clickListener(GarminListener(fragment, 1))
                controller.add(button)
            }
        } else {
            // This branch never sets loading, so the logged-out button has no spinner.
            val button = ButtonItem_()
            button.id("enable-logged-out-button")
            button.title(fragment.getString(R.string.garmin_connect_button))
            button.color(R.color.garmin_brand)
            button.clickListener(GarminListener(fragment, 2))
            controller.add(button)
        }
        // The Unit carries no data; the result is the models added to the controller.
        return Unit
    }
