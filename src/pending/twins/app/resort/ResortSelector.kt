/*
 * Turns one input into either a localized label or a user action for RenriViaCorrectionDialog,
 * chosen by the kind fixed at construction. Label kinds cast the input to a map feature type and
 * format it with the fragment's languageManager. Kinds 3 and 4 take a MapSearchState, act through
 * the fragment and return Unit.
 */
package app.resort

import com.airbnb.mvrx.Loading
import app.labels.baseLabel
import app.labels.buildingLabel
import app.labels.gateLabel
import app.labels.liftStructureLabel
import app.labels.parkInfoLabel
import app.labels.routeEventLabel
import app.mapsearch.MapSearchState
import app.resort.map.Base
import app.resort.map.Building
import app.resort.map.Gate
import app.resort.map.LiftStructure
import app.resort.map.ParkInfo
import app.resort.map.ResortRouteEvent
import app.util.openUrl
import com.zalmetix.slopes.R

class ResortSelector(
    private val fragment: RenriViaCorrectionDialog,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val params = p1 as ParkInfo
                // When no label can be built, the system-default language string is shown instead.
                return parkInfoLabel(params, fragment.languageManager) ?: fragment.getString(R.string.settings_language_system_default)
            }
            1 -> {
                val params = p1 as Gate
                return gateLabel(params, fragment.languageManager)
            }
            2 -> {
                val params = p1 as Base
                return baseLabel(params, fragment.languageManager)
            }
            3 -> {
                val state = p1 as MapSearchState
                // Prevents a double submission by skipping while the fragment is submitting or a
                // correction request is still loading.
                if (fragment.isSubmitting || state.correctionResponse is Loading) return Unit
                val request = fragment.buildFixRequest(state) ?: return Unit
                fragment.viewModel.fixResort(fragment.resortId, request)
                return Unit
            }
            4 -> {
                val state = p1 as MapSearchState
                // Returns null rather than Unit when the resort is not in the state, so callers
                // can tell that nothing was opened.
                val resort = fragment.findResortById(state) ?: return null
                fragment.context.openUrl(
                    "https://www.openstreetmap.org/#map=13/${resort.coordinateLat}/${resort.coordinateLong}"
                )
                return Unit
            }
            5 -> {
                val params = p1 as ResortRouteEvent
                return routeEventLabel(params, fragment.languageManager)
            }
            6 -> {
                val params = p1 as LiftStructure
                return liftStructureLabel(params, fragment.languageManager)
            }
            else -> {
                // Every kind not listed above, including out-of-range values, is treated as a
                // Building.
                val params = p1 as Building
                return buildingLabel(params, fragment.languageManager)
            }
        }
    }
}
