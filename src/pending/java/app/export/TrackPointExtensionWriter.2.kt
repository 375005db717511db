package app.export

import app.location.Location2
import org.redundent.kotlin.xml.Node
import xml.element
import app.guide.SourceStateUpdater

// Parked kind 0 of app.export.TrackPointExtensionWriter (session 19, issue 10): it writes a fix's speed
// and course through app.guide.SourceStateUpdater, which waits. (Kind 1 is in TrackPointExtensionWriter.kt.)
// Verbatim, held under another name so it never clashes while it waits.
private class TrackPointExtensionWriterRest(private val kind: Int,
                                private val source: Any,
                                private val includeSpeed: Boolean,
                                private val includeCourse: Boolean,
) : Function1<Any, Any> {

    override fun invoke(p1: Any): Any {
        when (kind) {
            0 -> {
                val location = source as Location2
                val kml = p1 as Node
                if (includeSpeed) {
                    // Speed is written before course, the order the TrackPointExtension schema
                    // expects.
                    kml.element("gpxtpx:speed", arrayOf<Pair<String?, String>>(), SourceStateUpdater(location, 1))
                }

                if (includeCourse) {
                    kml.element("gpxtpx:course", arrayOf<Pair<String?, String>>(), SourceStateUpdater(location, 5))
                }

                return Unit
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }

}
