/*
 * Maps each observed value to a recording UI update by casting it to the type its fixed case
 * expects and handing it to the controller, the action button or the map overlay.
 */
package app.recording.ui

import app.altitude.TrackPoint
import app.navigation.LiftStatus
import app.navigation.TrailStatuses
import app.recording.RecordState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.widget.PillIconTextButton

/**
 * The case id is fixed at construction and selects the branch every later call runs, so the
 * argument must match that branch's cast.
 */
class RecordObserver(private val controller: ActiveRecordingUiManager, private val caseId: Int) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (caseId) {
            0 -> controller.onLocationUpdate(arg as TrackPoint, controller.fragment.recordingService)
            1 -> controller.syncLocations()
            2 -> {
                val (canDelete, canTake) = arg as Pair<Boolean, Boolean>
                val actVie = controller.fragment.binding?.activeRecordingView
                // Skipped when the binding or the button is null.
                actVie?.pillButtonOne?.let {
                    // Both flags true selects the primary camera style; otherwise the secondary
                    // style shows the delete icon, tinted, when canDelete holds.
                    if (canDelete && canTake) {
                        it.setStyle(PillIconTextButton.Style.PRIMARY)
                        it.setImageResource(R.drawable.ic_map_camera)
                    } else {
                        it.setStyle(PillIconTextButton.Style.SECONDARY)
                        it.setImageResource(if (canDelete) R.drawable.ic_delete else 2131231378)
                        if (canDelete) it.setImageTint(R.color.lebron13s)
                    }
                }
            }

            3 -> controller.updateSegments((arg as List<*>?)!!)
            4 -> {
                val status = arg as LiftStatus
                controller.fragment.mapLayers()?.let {
                    val overlay = it.overlay
                    // The status is stored before updateMapLayers so the redraw picks it up.
                    overlay.liftStatus = status
                    overlay.updateMapLayers()
                }
            }
            5 -> {
                val status = arg as TrailStatuses
                controller.fragment.mapLayers()?.let {
                    val overlay = it.overlay
                    overlay.trailStatuses = status
                    overlay.updateMapLayers()
                }
            }
            else -> {
                // The state is only checked, nothing is updated
                controller.fragment.viewModel24.currentState() as RecordState
            }
        }
    }

}
