/*
 * Fills a GPX point's extensions node. A TrackPointExtension element carries speed and course, and
 * separate elements carry horizontal and vertical accuracy. Each child is written only when its
 * flag is set.
 */
package app.export

import app.export.GpxTrackPointWriter.Companion.formatDecimal
import com.zalmetix.slopes.location.Location
import org.redundent.kotlin.xml.Node
import xml.element

/**
 * The first flag gates the speed element and the second gates the course element.
 * GpxTrackPointWriter passes its includeSpeed and includeCourse in that order.
 */
internal class GpxExtensionsWriter(private val includeTrackPointExtension: Boolean,
                                   private val includeSpeedOrCourse: Boolean,
                                   private val includeHorizontalAccuracy: Boolean,
                                   private val includeVerticalAccuracy: Boolean,
                                   private val pointSource: Location) : Function1<Node, Unit> {

    override fun invoke(kml: Node) {

        // The wrapper is written only when at least one of its two children will be, so an empty
        // TrackPointExtension never appears.
        if (includeTrackPointExtension || includeSpeedOrCourse) {
            kml.element("gpxtpx:TrackPointExtension", arrayOf<Pair<String?, String>>()) { extension ->
                if (includeTrackPointExtension) {
                    // Speed and course use three decimals, while the accuracy elements below use
                    // one.
                    extension.element("gpxtpx:speed", arrayOf<Pair<String?, String>>()) { it.text(formatDecimal(pointSource.speed, 3)) }
                }
                if (includeSpeedOrCourse) {
                    extension.element("gpxtpx:course", arrayOf<Pair<String?, String>>()) { it.text(formatDecimal(pointSource.course, 3)) }
                }
            }
        }

        if (includeHorizontalAccuracy) {
            // This element holds the raw accuracy, while the hdop element written by the caller
            // holds it divided by 5.
            kml.element("slopes:accuracy_horizontal", arrayOf<Pair<String?, String>>()) { it.text(formatDecimal(pointSource.horizontalAccuracy, 1)) }
        }

        if (includeVerticalAccuracy) {
            kml.element("slopes:accuracy_vertical", arrayOf<Pair<String?, String>>()) { it.text(formatDecimal(pointSource.verticalAccuracy, 1)) }
        }
    }
}
