package app.export

import android.content.Context
import android.net.Uri
import app.activity.getEndZoned
import app.db.Action
import app.db.ActionQueries
import app.db.Activity2
import app.db.ActivityQueries2
import app.db.AppQueries
import app.guide.LambdaHandler
import app.guide.SortComparator
import app.view.ComponentHost
import com.google.android.gms.internal.measurement.L1_2
import java.time.format.DateTimeFormatter
import xmldsl.xml

/**
 * Exports an activity, its actions and its lifts as a KMZ file.
 */
internal class KmzExportProvider(
    activityRepo: ActivityQueries2,
    actionRepo: ActionQueries,
    private val liftRepo: AppQueries,
) : ComponentHost<Activity2, Action>(activityRepo, actionRepo) {

    override fun exportToFile(context: Context, activityId: String): Pair<Uri, ExportFormat> {
        // executeAsOne fails when no activity has this id.
        val activity = (activityRepo as ActivityQueries2).selectById(activityId).executeAsOne()
            as Activity2
        // Actions are sorted before writing, and placemarks keep this order.
        val actions = (actionRepo as ActionQueries)
            .selectByActivity(activityId).executeAsList()
            .sortedWith(SortComparator(7))
        val lifts = liftRepo.selectById(activityId).executeAsList()
        // Times are written in the zone of the activity's end, so each timestamp carries that
        // zone's offset.
        val tz = getEndZoned(activity).zone
        val formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME.withZone(tz)
        // Mode 0 writes the prolog, the namespaces and the Document element.
        val kml = xml("kml", KmlDocumentWriter2(actions, lifts, activity, this, formatter, 0))
            .render(L1_2(12))
        val uri = shareExportFile(context, LambdaHandler(26, activity, context, kml))
        return Pair(uri, ExportFormat.KMZ)
    }
}
