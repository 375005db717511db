package app.account

import com.airbnb.epoxy.EpoxyController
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
        val header = IntegrationHeaderItem_()
        header.id("garmin-header")
        header.secondaryIconRes(2131231337)
        controller.add(header)
        val info = TextItem_()
        info.id("garmin-info")
        info.text(fragment.getString(2132017673))
        controller.add(info)
        val buttonSpacer = SpacerItem_()
        buttonSpacer.id("button-spacer")
        buttonSpacer.height(fragment.resources.getDimensionPixelSize(2131165396))
        controller.add(buttonSpacer)
        // There are three states. Logged out gets an enable button, logged in and connected a
        // disconnect button, and logged in but not connected a connect button. Ids repeat across
        // branches because only one branch adds a button.
        if (state.isLoggedIn) {
            if (state.isGarminEnabled) {
                val button = ButtonItem_()
                button.id("disconnect-button")
                button.title(fragment.getString(2132019459))
                button.textColor(2131100967)
                button.color(2131100782)
                button.loading(state.garminDisconnectedResponse is Loading<*>)
                button.clickListener(GarminListener(fragment, 0))
                controller.add(button)
            } else {
                val button = ButtonItem_()
                button.id("connect-button")
                button.title(fragment.getString(2132017668))
                button.color(2131099835)
                button.loading(state.authorizeUrl is Loading<*>)
                button.clickListener(GarminListener(fragment, 1))
                controller.add(button)
            }
        } else {
            val button = ButtonItem_()
            button.id("enable-logged-out-button")
            button.title(fragment.getString(2132017668))
            button.color(2131099835)
            button.clickListener(GarminListener(fragment, 2))
            controller.add(button)
        }
        return Unit
    }
