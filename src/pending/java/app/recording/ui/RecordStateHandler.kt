/*
 * Acts as one callback type for the recording screen's observers, with the integer action choosing
 * how the untyped value is cast and applied. Values flow into the host ActiveRecordingUiManager or
 * its fragment: location updates, the action button's style from a pair of flags, the lift list,
 * and the map layer's lift and trail statuses. A value of the wrong type throws ClassCastException
 * at the cast.
 */
package app.recording.ui

import app.filter.GateStatuses
import app.filter.LiftStatuses
import app.filter.TrailStatuses
import app.location.Location2
import app.recording4.RecordState
import com.zalmetix.slopes.ui.widget.PillIconTextButton

// Observers of the active recording UI, selected by [action].
class RecordStateHandler(
    private val host: ActiveRecordingUiManager,
    private val action: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (action) {
            // The location may be null and is passed on together with the current recording
            // service.
            0 -> host.onLocationChanged(p1 as Location2?, host.fragment.recordingService)
            1 -> {
                p1 as Location2?
                host.updateLocations()
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val pair = p1 as Pair<Boolean, Boolean>
                val isActive: Boolean = pair.first
                val isHighlighted: Boolean = pair.second
                val activeRecording = host.fragment.binding?.activeRecording
                if (activeRecording != null) {
                    val button = activeRecording.actionButton
                    // The primary style and its icon need both flags true. Otherwise the style is
                    // secondary, the icon depends on isActive, and a tint is set only when active.
                    if (isActive && isHighlighted) {
                        button.setStyle(PillIconTextButton.Style.PRIMARY)
                        button.setImageResource(2131231392)
                    } else {
                        button.setStyle(PillIconTextButton.Style.SECONDARY)
                        button.setImageResource(if (isActive) 2131231334 else 2131231390)
                        if (isActive) {
                            button.setImageTint(2131099842)
                        }
                    }
                }
            }
            3 -> {
                val list = p1 as List<*>?
                host.showLifts(list!!)
            }
            4 -> {
                val statuses = p1 as LiftStatuses?
                host.fragment.navigator?.let {
                    val layer = it.layer
                    // A null status value clears the layer's lift statuses; nothing happens when
                    // there is no navigator.
                    layer.liftStatuses = statuses
                    layer.refresh()
                }
            }
            5 -> {
                val statuses = p1 as TrailStatuses?
                host.fragment.navigator?.let {
                    val layer = it.layer
                    layer.trailStatuses = statuses
                    layer.refresh()
                }
            }
            else -> {
                p1 as GateStatuses?
                val repository = host.fragment.repository
                repository.state as RecordState
            }
        }
    }
}
