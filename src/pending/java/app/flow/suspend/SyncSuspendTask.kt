/*
 * Runs one of two suspend jobs, chosen by caseId, using four untyped captured values cast to the
 * types that job needs. Case 2 loads a walkway's altitude profile through the sheet and a terrain
 * provider, then fills the graph view and the stats. Case 12 re-activates each in-progress pass
 * activation in turn. Both return Unit, any other caseId throws IllegalArgumentException, and the
 * input argument is never read.
 */
package app.flow.suspend

import librarymembers.*
import com.zalmetix.slopes.data.InProgressPassActivation
import com.zalmetix.slopes.databinding.ViewWalkwayInfoBottomSheetBinding
import feature.AltitudeGraphData
import geo.LineFeature
import location.RecordedPoint
import passes.PassActivator
import repository.TerrainProvider
import walkway.WalkwayInfoSheet

/**
 * The type each capture must have depends on caseId, so a wrong capture fails with
 * ClassCastException only when invoke runs, not when the task is built.
 */
@Suppress("UNCHECKED_CAST")
class SyncSuspendTask(
    private val firstCapture: Any?,
    private val secondCapture: Any?,
    private val thirdCapture: Any?,
    private val fourthCapture: Any?,
    private val caseId: Int
) : suspend (Any?) -> Any? {

    private suspend fun reactivateActivations(activations: List<InProgressPassActivation>) {
        val passes = fourthCapture as PassActivator
        val iterator = activations.iterator()
        // Activations run in list order, each suspending until its activate call ends; an empty
        // list does nothing.
        while (iterator.hasNext()) {
            val activation = iterator.next()
            // One failed activation is logged and skipped, so the rest are still tried.
            try { passes.activate(activation) }
            catch (error: Throwable) { he.d_2.a.d(error, "Failed to re-activate ${activation.passId}") }
        }
    }

    override suspend fun invoke(input: Any?): Any? {
        when (caseId) {

            // Shows the altitude profile of the walkway and its stats.
            2 -> {
                val context = firstCapture as WalkwayInfoSheet
                // The same value goes to loadProfile and to whichever updateStats call runs.
                val mapSwitchVal = thirdCapture as Double
                val name = context.getResort().id
                val line = com.google.android.gms.internal.measurement.A1_2.N((context.getFeature() as LineFeature).coordinates)
                val profile = context.loadProfile(name, secondCapture as TerrainProvider, mapSwitchVal, line)
                with(profile) {
                    // With no points there is no altitude range, so the graph is not set and the
                    // stats are cleared to null.
                    if (points.isNotEmpty()) {
                        // Bounds come from the point altitudes: 1200, 1350 and 1280 give 1200 and
                        // 1350, and a single point gives equal bounds.
                        val minAltitude = points.minOf { location -> (location as RecordedPoint).location.altitude }
                        val maxAltitude = points.maxOf { location -> (location as RecordedPoint).location.altitude }
                        // The fixed range 0.0 to 1.0 is passed to the graph as is.
                        val range = Pair(0.0, 1.0)
                        with(fourthCapture as ViewWalkwayInfoBottomSheetBinding) {
                            altitudeGraphView.setData(AltitudeGraphData(graphPoints, minAltitude, maxAltitude, length, 2131099802, range))
                        }
                        context.updateStats(elevationGain, elevationLoss, mapSwitchVal)
                    } else {
                        context.updateStats(null, null, mapSwitchVal)
                    }
                    return Unit
                }
            }

            12 -> {
                // The list cast is unchecked, so each element's type is only checked when it is
                // used.
                val activationData = thirdCapture as List<InProgressPassActivation>
                reactivateActivations(activationData)
                return Unit
            }
            else -> throw IllegalArgumentException("SyncSuspendTask kind ${caseId} is not in the build")
        }
    }
}
