/*
 * Turns the logbook fragment into two callbacks: one hands a map inset edge to the focus-pins map
 * feature if it exists, the other sets the record button's extended state.
 */
package logbook

import com.zalmetix.slopes.ui.logbook.LogbookFragment
import app.deeplink.RecordFabController
import app.map3.FocusPinsState
import app.map3.MapInset

class LogbookRecordingCallback(
    private val fragment: LogbookFragment
) {
    fun asApplyMapInset(): (MapInset) -> Unit = { edge ->
        fragment.mapHost.findFeature(FocusPinsState::class.java)?.applyInset(edge)
    }

    fun asSetFabExtended(): (Boolean) -> Unit = { extended ->
        (fragment.uiCoordinator as RecordFabController).setFabExtended(!extended)
    }
}
