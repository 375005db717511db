/*
 * Collects values from several flows through one FlowCollector, picking the behaviour by type and
 * reading its four untyped slots as that kind needs. Kind 0 sets up the guide fragment's map on
 * each FocusCoordinateState, kind 1 focuses a summary fragment's pins on each FocusPinsState, kind
 * 2 turns table version arrays into sets of changed table names, and kind 3 maps each Mavericks
 * state to a three-value tuple. Kind 2 keeps its last versions in a shared Ref, so each emission
 * is compared with the one before it.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package app.guide

import android.view.View
import app.map3.FocusPinsState
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksTuple3
import kotlin.jvm.internal.Ref
import kotlin.reflect.KProperty1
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

@Suppress("UNCHECKED_CAST")
class GuideFlowAction : FlowCollector<Any?> {

    /**
     * Selects the branch in emit; the primary constructor fixes it at 1, so every other kind must
     * come through the second constructor.
     */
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
     * Parameters come in the order third, second, fourth, first, type, so callers must match slots
     * by name, not by position.
     */
    constructor(third: Any?, second: Any?, fourth: Any?, first: Any?, type: Int) {
        this.type = type
        this.third = third
        this.second = second
        this.fourth = fourth
        this.first = first
    }

    // Emits the names whose table versions changed since the previous emission.
    suspend fun emitChangedTables(versions: IntArray) {
        val names = fourth as Array<String>
        val target = second as FlowCollector<Set<String>>
        val lastVersions = third as Ref.ObjectRef<IntArray?>
        // A null previous array means this is the first emission, so every name is reported.
        if (lastVersions.element == null) {
            target.emit(names.toSet())
        } else {
            val tableIds = first as IntArray
            val changed = mutableListOf<String>()
            // Each name's table id indexes both arrays; with tableIds [0, 2], previous [1, 1, 1]
            // and versions [1, 1, 2], only the second name is added.
            for ((i, name) in names.withIndex()) {
                val previous = checkNotNull(lastVersions.element)
                val tableId = tableIds[i]
                if (previous[tableId] != versions[tableId]) {
                    changed.add(name)
                }
            }
            // When no tracked table changed, nothing is emitted, so after the first set downstream
            // sees only real changes.
            if (!changed.isEmpty()) {
                target.emit(changed.toSet())
            }
        }
        // Saved even when nothing was emitted, so the next call compares against this array.
        lastVersions.element = versions
    }

    override suspend fun emit(value: Any?) {
        when (type) {
            0 -> {
                val focusController = value as FocusCoordinateState
                val host = fourth as View
                val sheet = second as MapSheetController
                val fragment = third as GuideFragment
                val controls = first as MapControls

                // When the bottom sheet is up, the FAB is turned off; uiCoordinator must be a
                // RecordFabController or the cast throws.
                if (fragment.bottomSheetController?.isShowing == true) {
                    (fragment.uiCoordinator as RecordFabController).setFabVisibility(false, false)
                }
                focusController.setMode(DefaultMapMode)
                // MapHost.openMap, which runs before this, has attached the guide's map listener
                // (RegistryHelper kind 1 over [controls]) and [sheet] to this entry.

                withState(fragment.viewModel) { state ->
                    val prompt = state.showHomeResortPrompt
                    // The home resort prompt also turns user content on in settings before the
                    // layers are picked from the same flag.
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
                val request = requests.pendingRequest
                // The request is cleared before the launch, so it is consumed once even if this
                // collector runs again on a later emission.
                requests.pendingRequest = null
                if (request != null) {
                    // The flag is raised before PlaceMoveCoroutine starts, so the fragment already
                    // counts the update as pending.
                    fragment.hasPendingUpdate = true
                    fragment.viewLifecycleOwner.lifecycleScope.launch(
                        block = PlaceMoveCoroutine(fragment, request, null, 0)
                    )
                }
            }
            1 -> {
                val focusController = value as FocusPinsState
                focusController.setMode(DefaultMapMode)
                // The pin controller is bound to the MapControls given to the primary constructor,
                // after its mode is set.
                focusController.attach(first as MapControls)
                val sheet = second as MapSheetController
                // OverallSummaryFragment sets [sheet] up and tears it down itself, and MapHost.openMap
                // has attached it to this entry.
                val summaryFragment = third as OverallSummaryFragment
                val name = fourth as String

                withState(summaryFragment.viewModel) { state ->
                    val pins = state.pins
                    // With no pins in state no focus call is made; pinFocusPoints is passed on as
                    // it is.
                    if (pins != null) {
                        focusController.focusPins(name, pins, state.pinFocusPoints, null)
                    }
                }
            }
            2 -> emitChangedTables(value as IntArray)
            3 -> {
                // The tuple's positions come from second, fourth and first in that order, each
                // used as a property getter on the incoming state.
                val target = third as FlowCollector<MavericksTuple3<Any?, Any?, Any?>>
                val state = value as MavericksState
                target.emit(
                    MavericksTuple3(
                        (second as KProperty1<MavericksState, Any?>).get(state),
                        (fourth as KProperty1<MavericksState, Any?>).get(state),
                        (first as KProperty1<MavericksState, Any?>).get(state)
                    )
                )
            }
            else -> throw IllegalArgumentException("GuideFlowAction has no kind $type")
        }
    }
}
