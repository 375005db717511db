/*
 * Runs one of five presenter tasks chosen by kind. Kind 0 compares the live camera with the
 * presenter's focusCamera target and updates recentering, notifying locationProvider only when
 * that flag flips. Kinds 1 to 3 cancel a scheduled update, reset the terrain hint or apply a
 * pending focus, the last two then scheduling a redraw. Any other kind removes the queued
 * reloadRunnable from mainHandler, clears the overlay flag and pending zoom, and redraws.
 */
package app.map3

import app.util.Tasks
import kotlin.math.abs

class MapCameraTask(
    private val owner: MapHostPresenter, private val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val target = owner.focusCamera
                // Nothing happens unless the target has both a center and a zoom.
                if (target != null) {

                    val map = target.center
                    if (map != null) {

                        val move = target.zoom
                        if (move != null) {

                            val shelterListener = move


                            val activeSegments = owner.mapboxMap.cameraState


                            val attemptedCenter = activeSegments.center
                            // Distance in meters from the current camera center to the target
                            // center.
                            val diff = Tasks.distanceBetween(attemptedCenter, map, "meters")


                            val moved = owner.getVisibleWidthMeters()
                            val difference = activeSegments.zoom - shelterListener


                            val currentBearing = activeSegments.bearing
                            // A null target bearing counts as 0.
                            val targetBearing = target.bearing ?: 0.0

                            val bearingDifference = MapHostPresenter.bearingDelta(currentBearing, targetBearing)

                            val activeBearing = activeSegments.pitch


                            // The reference pitch is what computePitch returns for the current
                            // zoom, not a pitch taken from the target.
                            val is2d = owner.mapController.computePitch(
                                activeSegments.zoom, null
                            )
                            val pitchDifference = activeBearing - is2d


                            // The camera counts as moved away once it drifts noticeably from the focus target.
                            val previous =
                                (diff > moved * 0.25 || abs(difference) > 0.5 || abs(
                                    bearingDifference
                                ) > 15.0 || abs(pitchDifference) > 2.0)
                            // Example: with 2000 m visible width, a 600 m drift exceeds 500 m and
                            // sets recentering even when zoom, bearing and pitch all match.
                            if (owner.recentering != previous) {
                                owner.recentering = previous
                                // Reached only on a change, so repeated runs with the same result
                                // send no second notice.
                                owner.locationProvider?.onStyleChanged(previous)
                            }
                        }
                    }
                }
                return
            }

            1 -> {
                owner.cancelScheduledUpdate()
                return
            }

            2 -> {
                owner.terrainHintShown = false
                owner.scheduleRedraw()
                return
            }

            3 -> {
                owner.pendingRedraw = true
                owner.applyPendingFocus()
                owner.scheduleRedraw()
                return
            }

            else -> {
                val mainHandler = owner

                val mainHandler2 = mainHandler.mainHandler

                val mainHandler3 = mainHandler2


                val query = mainHandler.reloadRunnable


                // The queued reload is dropped before the state is reset and a redraw is
                // scheduled.
                mainHandler3.removeCallbacks(query)
                owner.hasOverlay = false
                owner.pendingZoomLevel = null
                owner.scheduleRedraw()
                return
            }
        }

    }
}
