/*
 * Routes callbacks for RenriViaCorrectionDialog by kind: most kinds turn a resort feature into its
 * display label, kind 3 submits a correction and kind 4 opens the selected location on
 * OpenStreetMap. The incoming value must match the type for its kind, or the cast throws.
 */
package app.profile

import com.airbnb.mvrx.Loading
import app.resort.model.Base
import app.resort.model.Building
import app.resort.model.Gate
import app.resort.model.LiftStructure
import app.resort.model.Trail
import app.resort.model.Walkway
import browser.openUrl
import com.zalmetix.slopes.R
import correction.CorrectionState
import labels.resolveBaseLabel
import labels.resolveBuildingLabel
import labels.resolveGateLabel
import labels.resolveLabel
import labels.resolveLiftLabel
import labels.resolveTrailLabel

// One class for several of the dialog's callbacks; kind selects which one runs.
internal class FragmentCallback(
    private val fragment: RenriViaCorrectionDialog,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            // Walkways may lack a label, so a generic not-available string stands in.
            0 -> (value as Walkway).resolveLabel(fragment.languageManager)
                ?: fragment.getString(R.string.feature_not_available)
            1 -> (value as Gate).resolveGateLabel(fragment.languageManager)
            2 -> (value as Base).resolveBaseLabel(fragment.languageManager)
            3 -> {
                val state = value as CorrectionState
                // Submit only once and not while a request is running
                if (!fragment.submitted && state.fixRequest !is Loading<*>) {
                    // A null body sends nothing; the callback returns Unit either way.
                    val body = fragment.buildFixResortBody(state)
                    if (body != null) {
                        fragment.getViewModel5().fixResort(fragment.resortId, body)
                    }
                }
                Unit
            }
            4 -> {
                val state = value as CorrectionState
                // A return of Unit means a map was opened, and null means no location was
                // selected.
                val location = fragment.selectedLocation(state)
                if (location != null) {
                    // The URL fragment holds the zoom level 13, then the latitude, then the
                    // longitude.
                    openUrl(
                        fragment.requireContext(),
                        "https://www.openstreetmap.org/#map=13/${location.latitude}/${location.longitude}",
                    )
                    Unit
                } else {
                    null
                }
            }
            5 -> (value as Trail).resolveTrailLabel(fragment.languageManager)
            // Kinds above 6, or negative kinds, fall to the else branch and expect a Building.
            6 -> (value as LiftStructure).resolveLiftLabel(fragment.languageManager)
            else -> (value as Building).resolveBuildingLabel(fragment.languageManager)
        }
    }
}
