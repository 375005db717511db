package app.export

import app.guide.SourceStateUpdater
import app.location.Location2
import xml.KmlBuilder

internal class GpxExtensionsWriter(private val includeTrackPointExtension: Boolean,
                                   private val includeSpeedOrCourse: Boolean,
                                   private val includeHorizontalAccuracy: Boolean,
                                   private val includeVerticalAccuracy: Boolean,
                                   private val pointSource: Location2) : Function1<KmlBuilder, Unit> {

    override fun invoke(kml: KmlBuilder) {

        // In GpxTrackPointWriter the first two flags are speed and course. Either one opens a
        // single TrackPointExtension, which then writes each of them only if its own flag is set.
        if (includeTrackPointExtension || includeSpeedOrCourse) {
            kml.element("gpxtpx:TrackPointExtension", arrayOf<Pair<String?, String>>(), TrackPointExtensionWriter(0, pointSource, includeTrackPointExtension, includeSpeedOrCourse))
        }

        // These prefixed elements need the gpxtpx and slopes namespaces declared on an enclosing
        // element to be valid XML.
        if (includeHorizontalAccuracy) {
            kml.element("slopes:accuracy_horizontal", arrayOf<Pair<String?, String>>(), SourceStateUpdater(pointSource, 6))
        }

        if (includeVerticalAccuracy) {
            kml.element("slopes:accuracy_vertical", arrayOf<Pair<String?, String>>(), SourceStateUpdater(pointSource, 7))
        }
    }
}
