package app.guide

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.deeplink.RecordFabController
import app.map.MapControls
import app.map.MapSheetController
import app.map3.DefaultMapMode
import app.map3.FocusCoordinateState
import app.map3.ScreenPresets
import android.content.res.Configuration
import app.device.DeviceInfo
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.ui.guide.GuideFragment
import com.zalmetix.slopes.ui.logbook.summary.overall.OverallSummaryFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * One collector for several flows; type picks the branch in emit, and first to fourth hold
 * different objects per type, so each must match the casts there.
 */
@Suppress("UNCHECKED_CAST")
class GuideFlowAction : FlowCollector<Any?> {

    val type: Int
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?

    constructor(first: MapControls, second: MapSheetController, third: OverallSummaryFragment, fourth: String) {
        this.type = 1
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * The parameter order differs from the field order, so callers pass third, second, fourth,
     * first, then type.
     */
    constructor(third: Any?, second: Any?, fourth: Any?, first: Any?, type: Int) {
        this.type = type
        this.third = third
        this.second = second
        this.fourth = fourth
        this.first = first
    }

    override suspend fun emit(value: Any?) {
        when (type) {
            0 -> {
                val focusController = value as FocusCoordinateState
                val host = fourth as View
                val sheet = second as MapSheetController
                val fragment = third as GuideFragment
                val controls = first as MapControls

                // The record button is hidden only while the sheet is showing.
                if (fragment.bottomSheetController?.isShowing == true) {
                    (fragment.uiCoordinator as RecordFabController).setFabVisibility(false, false)
                }
                focusController.setMode(DefaultMapMode)
                // MapHost.openMap, which runs before this, has attached the guide's map listener
                // (RegistryHelper kind 1 over [controls]) and [sheet] to this entry.

                withState(fragment.viewModel) { state ->
                    val prompt = state.showHomeResortPrompt
                    if (prompt) {
                        fragment.slopesSettings.setShowUserContentOnMaps(true)
                    }
                    focusController.setLayers(
                        if (prompt) ScreenPresets.userContentLayers else ScreenPresets.defaultLayers
                    )
                }

                // Tablets in landscape (the sheet is a side pane) skip the forced inset update.
                val landscape = host.context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                if (!(DeviceInfo.isTablet(host.context) && landscape)) {
                    if (focusController.isActive) {
                        focusController.host.applyMapInsets()
                    }
                }

                withState(fragment.viewModel) { state ->
                    val firstLocation = state.location
                    if (firstLocation != null) {
                        focusController.focusOn(firstLocation)
                    }
                }

                val requests = fragment.guideMapRequests
                // The request is cleared before it is launched, so a later emit does not run it a
                // second time.
                val request = requests.pendingRequest
                requests.pendingRequest = null
                if (request != null) {
                    fragment.hasPendingUpdate = true
                    fragment.viewLifecycleOwner.lifecycleScope.launch(
                        block = PlaceMoveCoroutine(fragment, request, null, 0)
                    )
                }
            }
            else -> throw IllegalArgumentException("GuideFlowAction kind $type is not in the build")
        }
    }
}
