/*
 * DispatchLambda packs one captured value and an integer kind into a zero-argument function. Each
 * call casts the captured value to the type its kind expects and runs that branch, so a mismatched
 * value fails with ClassCastException. Some branches drive a view, map host or notification
 * controller and return Unit; others compute a value or return the captured value itself. An
 * unlisted kind throws IllegalArgumentException.
 */
package app.lambda

import app.hillshade.SlopesMapController
import app.map3.MapController
import app.map3.MapHost
import terrain.HeightTile
import terrain.TerrainEncoding
import com.zalmetix.slopes.ui.highlights.StoryProgressView
import app.location.SimulatedLocationProvider
import app.recording3.RecordingNotificationController
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.UUID

/** Zero-argument function whose body is chosen by [kind] and works on [captured]. */
class DispatchLambda(
    val kind: Int,
    val captured: Any?,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        3 -> (captured as StoryProgressView).let {
            val view = it
            // A detached view is skipped, but the branch still returns Unit.
            if (!view.isDetached) {
                view.segmentProgress = 1f
                view.invalidate()
                view.onSegmentComplete?.invoke(view.currentSegment)
            }
            Unit
        }
        // Returns the kurtosis of the discrete Laplacian over a 256×256 Terrarium tile, or NaN for
        // any other encoding.
        6 -> (captured as HeightTile).let {
            return@let if (it.encoding == TerrainEncoding.TERRARIUM) {
                val heights = it.values
                val n = 256
                var s0 = 0.0; var s1 = 0.0; var s2 = 0.0; var s3 = 0.0
                // Border cells are skipped so all four neighbour reads stay inside the grid,
                // leaving 254 × 254 = 64516 samples.
                for (y in 1 until n - 1) for (x in 1 until n - 1) {
                    val idx = y * n + x
                    val lap = (heights[idx - 1] + heights[idx + 1] +
                        heights[idx - n] + heights[idx + n] - 4f * heights[idx]).toDouble()
                    val lap2 = lap * lap
                    s0 += lap; s1 += lap2; s2 += lap * lap2; s3 += lap2 * lap2
                }
                val count = (n - 2).toDouble() * (n - 2)
                val mean = s0 / count; val mean2 = s1 / count
                val variance = mean2 - mean * mean
                if (variance > 1e-9) {
                    ((6 * mean * mean * mean2 + (s3 / count - s2 / count * (4 * mean)) -
                        3 * mean * mean * mean * mean) / (variance * variance)).toFloat()
                } else 0f
            } else Float.NaN
        }
        12 -> {
            (captured as MapHost).findFeature(MapController::class.java)?.onEnter()
            Unit
        }
        13 -> (captured as SlopesMapController).let { map ->
            map.currentStyle?.takeIf { map.styleReady }
        }
        14 -> UUID.randomUUID().toString()
        15 -> (captured as SimulatedLocationProvider).let {
            // Reads the first row's first cell as UTC epoch seconds, dropping any fraction; 86400
            // gives epoch day 1. Empty rows throw NoSuchElementException.
            LocalDateTime.ofEpochSecond(it.rows.first()[0].toDouble().toLong(), 0, ZoneOffset.UTC)
                .toLocalDate().toEpochDay()
        }
        23 -> {
            (captured as RecordingNotificationController).postNotification(true)
            Unit
        }
        27 -> captured
        else -> throw IllegalArgumentException("DispatchLambda has no kind $kind")
    }
}
