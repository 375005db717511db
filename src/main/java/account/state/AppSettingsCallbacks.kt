/*
 * Handles taps and a toggle on the app settings screen. The constructor's index picks what a tap
 * does. Index 0 and any unlisted index pass a navigation action id to A1_2.D. Indices 1 to 3 open
 * a choice dialog whose AppSettingsDialogListener gets its own choice code, and 5 counts footer
 * taps toward developer options. Both the toggle and the dialogs write shared preferences and then
 * rely on the view model's refreshState to reread them into the screen state.
 */
package account.state

import android.view.View
import androidx.core.content.edit
import app.dialog.Dialogs
import app.epoxy.carousel.BooleanListener
import app.epoxy.carousel.ViewBindingHolder
import app.logging.Logger
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.g0
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.account.AppSettingsFragment
import com.google.android.gms.internal.measurement.A1_2
import com.google.android.material.snackbar.Snackbar

class AppSettingsCallbacks(
    val state: AppSettingsFragment,
    val index: Int
) : g0<EpoxyModel<*>, ViewBindingHolder>,
    BooleanListener {

    override fun c(
        model: EpoxyModel<*>,
        viewHolder: ViewBindingHolder,
        v: View
    ) {
        // Dialog choice codes do not match tap indices: units uses choice 2, energy 0 and night
        // mode 1, which is how AppSettingsDialogListener routes them.
        when (index) {
            0 -> A1_2.D(state, R.id.action_settings_fragment_to_screen_settings_energy)
            // When the fragment has no context, for example while it is detached, the tap does
            // nothing.
            1 -> state.context?.let { context ->
                val builder = Dialogs.builder(context, 0, R.string.units_dialog_title)
                builder.setItems(R.array.metric_types, AppSettingsDialogListener(state, 2))
                builder.create().show()
            }
            2 -> state.context?.let { context ->
                val builder = Dialogs.builder(context, 0, R.string.energy_dialog_title)
                builder.setItems(R.array.energy_types, AppSettingsDialogListener(state, 0))
                builder.create().show()
            }
            3 -> state.context?.let { context ->
                val builder = Dialogs.builder(context, 0, R.string.night_mode_dialog_title)
                builder.setItems(R.array.night_mode_themes, AppSettingsDialogListener(state, 1))
                builder.create().show()
            }
            // Tapping the footer ten or more times turns on the developer options.
            5 -> {
                state.footerClickCount++
                if (state.footerClickCount >= 10) {
                    // Only the tenth tap logs and shows the snackbar. Taps 11 and later just write
                    // true again without any message.
                    if (state.footerClickCount == 10) {
                        Logger.log("Enabled developer options")
                        state.showSnackbar(Snackbar.LENGTH_SHORT, "Developer options enabled!")
                    }
                    state.slopesSettings.sharedPreferences.edit { putBoolean("pref_developer_options", true) }
                }
            }
            else -> A1_2.D(state, R.id.action_settings_fragment_to_account_fragment)
        }
    }

    override fun onToggled(on: Boolean) {
        val viewModel = state.viewModel
        // Write first, then refresh, because refreshState rebuilds the whole state from these
        // preferences.
        viewModel.slopesSettings.sharedPreferences.edit {
            putBoolean("pref_send_anonymous_feedback", on)
        }
        viewModel.refreshState()
    }

}
