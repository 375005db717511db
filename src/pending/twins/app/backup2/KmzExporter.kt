/*
 * Exports one activity as KMZ. It loads the activity, its segments sorted with SortComparator(12)
 * and its lifts, then builds the KML tree through KmlDocumentWriter. It serializes the tree and
 * hands the text to KmlLambda for createExportUri, pairing the result with ExportFormat.KMZ.
 */
package app.backup2

import librarymembers.*
import android.content.Context
import android.net.Uri
import app.activity2.startZoned
import app.activity3.ActionQueries
import app.activity3.ActivityQueries
import app.activity3.KmlLambda
import app.activity3.NotificationQueries
import app.core.BaseHost
import app.logbook.search.SortComparator
import java.time.format.DateTimeFormatter

/**
 * Exports an activity as a KMZ file.
 */
class KmzExporter(
    activities: ActivityQueries,
    locations: ActionQueries,
    private val liftStore: NotificationQueries
) : BaseHost(activities, locations) {
    override fun resolvePair(context: Context, id: String): Pair<Uri, ExportFormat> {
        // primary and secondary are cast to the query types, and any other type there throws
        // ClassCastException.
        val activity = (primary as ActivityQueries).activityById(id).d()
        val allActions = (secondary as ActionQueries).selectByActivity(id).c().sortedWith(SortComparator(12))
        val allLifts = liftStore.queryById(id).c()
        // Times carry the offset of the activity's starting zone, the same way the GPX export
        // writes them.
        val formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME.withZone(activity.startZoned.zone)
        val kml = k2.u_2.M(14, "kml", KmlDocumentWriter(allActions, allLifts, activity, this, formatter, 0))
            .g(Y2.q_2(12))
        return context.createExportUri(KmlLambda(4, activity, context, kml)) to ExportFormat.KMZ
    }
}
