package app.account

import com.airbnb.epoxy.EpoxyController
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
        header.primaryIconRes(2131231622)
        header.secondaryIconRes(2131231354)
        controller.add(header)
        val info = TextItem_()
        info.id("ikon-info")
        info.text(fragment.getString(2132017853))
        controller.add(info)
        val buttonSpacer = SpacerItem_()
        buttonSpacer.id("button-spacer")
        buttonSpacer.height(fragment.resources.getDimensionPixelSize(2131165396))
        controller.add(buttonSpacer)
        // Same three states as the other integration screens. Here the connect spinner follows
        // state.isConnecting rather than a request.
        if (state.isLoggedIn) {
            if (state.isIkonEnabled) {
                val button = ButtonItem_()
                button.id("disconnect-button")
                button.title(fragment.getString(2132019459))
                button.textColor(2131100967)
                button.color(2131100782)
                button.loading(state.ikonDisconnectedResponse is Loading<*>)
                button.clickListener(IkonListener(fragment, 0))
                controller.add(button)
            } else {
                val button = ButtonItem_()
                button.id("connect-button")
                button.title(fragment.getString(2132017851))
                button.color(2131099880)
                button.loading(state.isConnecting)
                button.clickListener(IkonListener(fragment, 1))
                controller.add(button)
            }
        } else {
            val button = ButtonItem_()
            button.id("enable-logged-out-button")
            button.title(fragment.getString(2132017851))
            button.color(2131099880)
            button.clickListener(IkonListener(fragment, 2))
            controller.add(button)
        }
        return Unit
    }
