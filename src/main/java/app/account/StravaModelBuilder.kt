package app.account

import com.airbnb.epoxy.EpoxyController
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
        header.secondaryIconRes(2131231599)
        controller.add(header)
        val info = TextItem_()
        info.id("strava-info")
        info.text(fragment.getString(2132019307))
        controller.add(info)
        val buttonSpacer = SpacerItem_()
        buttonSpacer.id("button-spacer")
        buttonSpacer.height(fragment.resources.getDimensionPixelSize(2131165396))
        controller.add(buttonSpacer)
        if (state.isLoggedIn) {
            if (state.isStravaEnabled) {
                val button = ButtonItem_()
                button.id("disconnect-button")
                button.title(fragment.getString(2132019459))
                button.textColor(2131100967)
                button.color(2131100782)
                button.loading(state.stravaDisconnectedResponse is Loading<*>)
                button.clickListener(StravaListener(fragment, 0))
                controller.add(button)
            } else {
                // The connect button would show only its icon (Strava's art, a placeholder here), so it carries the word of the signed-out button.
                val button = ButtonItem_()
                button.id("connect-button")
                button.iconRes(2131231291)
                button.title(fragment.getString(2132019446))
                button.color(2131100887)
                button.loading(state.authorizeUrl is Loading<*>)
                button.clickListener(StravaListener(fragment, 1))
                controller.add(button)
            }
        } else {
            val button = ButtonItem_()
            button.id("enable-logged-out-button")
            button.title(fragment.getString(2132019446))
            button.clickListener(StravaListener(fragment, 2))
            controller.add(button)
        }
        return Unit
    }
