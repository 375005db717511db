/*
 * Builds the Ikon integration settings list into an Epoxy controller. It adds a header with both a
 * background and a logo icon, an info text and a spacer, then one button picked from isLoggedIn
 * and isIkonEnabled. Each button's click goes to an IkonListener bound to the fragment, with kind
 * 0 for disconnect, 1 for connect and 2 for the logged-out enable. A branch and its kind must stay
 * paired, because the listener tells the three buttons apart only by that number.
 */
package app.account

import com.airbnb.epoxy.EpoxyController
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.account.integrations.IkonSettingsFragment
import com.zalmetix.slopes.ui.account.integrations.IkonSettingsState
import com.zalmetix.slopes.ui.account.integrations.IntegrationHeaderItem_
import com.zalmetix.slopes.ui.epoxy.ButtonItem_
import com.airbnb.mvrx.Loading
import integrations.IkonListener
import com.zalmetix.slopes.ui.epoxy.SpacerItem_
import com.zalmetix.slopes.ui.epoxy.TextItem_

/** The Ikon settings screen's list (ScreenModelBuilder kind 10; the screen calls it directly). */
internal fun buildIkonModels(fragment: IkonSettingsFragment, controller: EpoxyController, state: IkonSettingsState): Any? {
        val header = IntegrationHeaderItem_()
        header.id("ikon-header")
        // Unlike the Garmin header, this one also sets the primary icon, to a background drawable.
        header.primaryIconRes(R.drawable.ikon_header_background)
        header.secondaryIconRes(R.drawable.ikon_logo)
        controller.add(header)
        val info = TextItem_()
        info.id("ikon-info")
        info.text(fragment.getString(R.string.ikon_settings_info))
        controller.add(info)
        val buttonSpacer = SpacerItem_()
        buttonSpacer.id("button-spacer")
        buttonSpacer.height(fragment.resources.getDimensionPixelSize(R.dimen.integration_button_spacer))
        controller.add(buttonSpacer)
        // Same three states as the other integration screens. Here the connect spinner follows
        // state.isConnecting rather than a request.
        if (state.isLoggedIn) {
            if (state.isIkonEnabled) {
                val button = ButtonItem_()
                button.id("disconnect-button")
                button.title(fragment.getString(R.string.integration_disconnect_button))
                button.textColor(R.color.integration_disconnect_text)
                button.color(R.color.integration_disconnect_background)
                // Disconnect spins only while ikonDisconnectedResponse is Loading.
                button.loading(state.ikonDisconnectedResponse is Loading<*>)
                button.clickListener(IkonListener(fragment, 0))
                controller.add(button)
            } else {
                val button = ButtonItem_()
                button.id("connect-button")
                button.title(fragment.getString(R.string.ikon_connect_button))
                button.color(R.color.ikon_brand)
                // isConnecting is a plain Boolean, so no request status is involved: the spinner
                // stays on for as long as the state keeps it true.
                button.loading(state.isConnecting)
                button.clickListener(IkonListener(fragment, 1))
                controller.add(button)
            }
        } else {
            // This button has the same title and brand colour as the connect button but never
            // spins, and kind 2 lets the listener treat logged-out taps apart.
            val button = ButtonItem_()
            button.id("enable-logged-out-button")
            button.title(fragment.getString(R.string.ikon_connect_button))
            button.color(R.color.ikon_brand)
            button.clickListener(IkonListener(fragment, 2))
            controller.add(button)
        }
        // Unit is returned; the models added to the controller are the output.
        return Unit
    }
