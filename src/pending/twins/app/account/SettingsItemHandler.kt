/*
 * Handles clicks on settings rows: kind chooses between navigating to the bug or logout screen,
 * opening a choice dialog for units, energy or night mode, and counting footer taps. Each dialog
 * passes a SettingsChoiceListener whose choice code matches the list it shows, so the arrays and
 * codes must stay in step. As an Interceptor, it also saves the anonymous feedback preference and
 * then calls updateSettings.
 */
package app.account

import librarymembers.*
import android.view.View
import androidx.core.content.edit
import app.log.AppLog
import app.ui.decor.Interceptor
import app.util4.CommonUtils
import com.airbnb.epoxy.C_2
import com.airbnb.epoxy.f0_2
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.account.AppSettingsFragment
import com.google.android.material.snackbar.Snackbar
import com.mapbox.common.b_2

// kind selects which settings row was clicked
class SettingsItemHandler(val fragment: AppSettingsFragment, val kind: Int) : f0_2<C_2<*>, Any>,
    Interceptor {

    /**
     * Kind 4 and any kind above 5 fall through to logout navigation.
     */
    override fun d(model: C_2<*>, holder: Any?, v: View) {
        when (kind) {
            0 -> CommonUtils.safeNavigateById(R.id.to_bug, fragment)
            // Nothing is shown when the fragment is detached and its context is null.
            1 -> fragment.context?.let {
                val builder = b_2.c(it, 0, R.string.title_measurements)
                // The listener maps index 0, 1 and others to IMPERIAL, METRIC and BRITISH, so the
                // array's order must match.
                builder.setItems(R.array.metric_types, SettingsChoiceListener(fragment, 2))
                builder.create().show()
            }
            2 -> fragment.context?.let {
                val builder = b_2.c(it, 0, R.string.account_energy)
                // Index 0 of this array is taken as kilocalories and any other index as
                // kilojoules.
                builder.setItems(R.array.energy_types, SettingsChoiceListener(fragment, 0))
                builder.create().show()
            }
            3 -> fragment.context?.let {
                val builder = b_2.c(it, 0, R.string.account_night_mode)
                // Choice 1 treats index 0 as light, 1 as dark and any other as the system or
                // battery default.
                builder.setItems(R.array.night_mode_themes, SettingsChoiceListener(fragment, 1))
                builder.create().show()
            }
            5 -> {
                // Tapping the footer ten times unlocks the developer options
                fragment.selectedIndex++
                if (fragment.selectedIndex >= 10) {
                    // Only the tenth tap logs and shows the snackbar; later taps only write the
                    // preference again.
                    if (fragment.selectedIndex == 10) {
                        AppLog.instance.log("Enabled developer options")
                        fragment.showSnackbar(Snackbar.LENGTH_SHORT, "Developer options enabled!")
                    }
                    fragment.slopesSettings.sharedPreferences.edit { putBoolean(
                        "pref_developer_options", true) }
                }
            }
            else -> CommonUtils.safeNavigateById(R.id.to_logout, fragment)
        }
    }

    /**
     * Writes the flag first so that updateSettings sees the new value.
     */
    override fun setSendAnonymousFeedback(value: Boolean) {
        fragment.viewModelDelegate.value.run {
            slopesSettings.sharedPreferences.edit { putBoolean("pref_send_anonymous_feedback", value) }
            updateSettings()
        }
    }
}
