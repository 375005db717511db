/*
 * Builds the Insta360 integration settings list. A header with the logo and a card wrapping the
 * info text are always added. Then, when isInsta360Enabled, a spacer and a disconnect button
 * follow; otherwise a steps header and three step rows grouped through cardGroup. Unlike the
 * Garmin and Ikon screens, login state is never read here, only whether the integration is
 * enabled. The disconnect click goes to FragmentActionListener kind 9 on the fragment.
 */
package app.account

import cards.cardGroup
import com.airbnb.epoxy.EpoxyController
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.account.integrations.IntegrationHeaderItem_
import com.zalmetix.slopes.ui.epoxy.ButtonItem_
import com.airbnb.mvrx.Loading
import listeners.FragmentActionListener
import app.settings.Insta360SettingsState
import com.zalmetix.slopes.ui.account.integrations.Insta360SettingsFragment
import com.zalmetix.slopes.ui.epoxy.CardViewItem_
import com.zalmetix.slopes.ui.epoxy.SimpleItem
import com.zalmetix.slopes.ui.epoxy.SimpleItem_
import com.zalmetix.slopes.ui.epoxy.TextItem_

/** The Insta360 settings screen's list (ScreenModelBuilder kind 11; the screen calls it directly). */
internal fun buildInsta360Models(fragment: Insta360SettingsFragment, controller: EpoxyController, state: Insta360SettingsState): Any? {
        val header = IntegrationHeaderItem_()
        header.id("insta360-header")
        header.secondaryIconRes(R.drawable.insta360_logo)
        controller.add(header)
        val descriptionCard = CardViewItem_()
        descriptionCard.id("description-cardview")
        val info = TextItem_()
        info.id("insta360-info")
        info.text(fragment.getString(R.string.insta360_settings_info))
        // The info text is not added to the controller itself; it is handed to the card as its
        // only child, so it renders inside the card.
        descriptionCard.models(listOf(info))
        controller.add(descriptionCard)
        // When connected, the disconnect button is shown; otherwise the setup steps are listed.
        if (state.isInsta360Enabled) {
            val buttonSpacer = com.mapbox.common.b_2.f("button-spacer")
            // The spacer exists only in the connected branch, where the other integration screens
            // always add one before their buttons.
            buttonSpacer.height(fragment.resources.getDimensionPixelSize(R.dimen.integration_button_spacer))
            controller.add(buttonSpacer)
            val button = ButtonItem_()
            button.id("disconnect-button")
            button.title(fragment.getString(R.string.integration_disconnect_button))
            button.textColor(R.color.integration_disconnect_text)
            button.color(R.color.integration_disconnect_background)
            // The spinner follows disconnectResponse being Loading.
            button.loading(state.disconnectResponse is Loading<*>)
            button.clickListener(FragmentActionListener(9, fragment))
            controller.add(button)
        } else {
            val stepsHeader = com.mapbox.common.b_2.d("insta360-steps-header")
            stepsHeader.title(fragment.getString(R.string.steps_header_title))
            stepsHeader.titleAppearance(R.style.Insta360StepsHeaderAppearance)
            controller.add(stepsHeader)
            // step text resource paired with its illustration
            val steps = listOf(
                Pair(R.string.insta360_step_one, R.drawable.insta360_step_one),
                Pair(R.string.insta360_step_two, R.drawable.insta360_step_two),
                Pair(R.string.insta360_step_three, R.drawable.insta360_step_three)
            )
            // The rows are collected first rather than added one by one, because cardGroup takes
            // the whole list at once.
            val stepItems = ArrayList<SimpleItem_>(steps.size)
            for ((textRes, iconRes) in steps) {
                val step = SimpleItem_()
                // The text resource id makes each step id unique.
                step.id("insta360-step-$textRes")
                // Every step row uses the small icon size.
                step.iconSize(SimpleItem.IconSize.SMALL)
                // getText keeps any styling in the string resource, where getString would return
                // plain text.
                step.title(fragment.resources.getText(textRes))
                step.icon(iconRes)
                stepItems.add(step)
            }
            controller.cardGroup(stepItems)
        }
        // Unit is returned; the added models are the result.
        return Unit
    }
