package app.export

import app.activity.ActivityAction
import app.activity.ActivityRecord
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Loading
import app.dispatch2.CompareRunsState
import app.edit.EditActivityState
import app.edit.LoadState
import app.guide.SortComparator
import app.location.LocationRecord
import app.records.ActivityType
import app.records.UserInfo
import app.timeline.ActionEntry
import app.timeline.AscentEntry
import app.timeline.RunEntry
import app.timeline.TimelineEntry
import app.xmlserial.XmlAttributeEntry
import com.zalmetix.slopes.vo.OnlineFriend
import java.time.ZoneOffset
import timber.log.Timber
import org.redundent.kotlin.xml.Node

// Parked kinds 0, 15, 17, 19, 20, 21, 22, 23, 26, 28 of GpxXmlBlock (session 6, issue11): no caller in the tree constructs them, or they wait for
// names no part supplies yet; verbatim, held under another name so it never clashes while it waits.
private class GpxXmlBlockRestL35(val kind: Int, val first: Any?, val second: Any?, val third: Any?) {
    fun invoke(p1: Any?): Any? {
        val input = p1
        return when (kind) {
            0 -> {
                val builder = input as Node
                builder.declaration(Pair("version", "1.0"), Pair("encoding", "UTF-8"))
                builder.setNamespace("http://www.topografix.com/GPX/1/1")
                builder.attribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance")
                // The schema location holds whitespace-separated pairs of namespace and XSD
                // location, so the namespace must be repeated before the schema address.
                builder.attribute(
                    "xsi:schemaLocation",
                    "http://www.topografix.com/GPX/1/1 http://www.topografix.com/GPX/1/1/gpx.xsd"
                )
                // GPX 1.1 requires version and creator on the root gpx element.
                builder.attribute("version", "1.1")
                builder.attribute("creator", "TrailLog")
                Unit
            }
            15 -> {
                val list = input as List<*>
                (list.firstOrNull() as ActivityRecord?)?.utcOffset ?: ZoneOffset.UTC
            }
            17 -> {
                // Copies the own side of the state onto the compared side
                val state = input as CompareRunsState
                state.copy(
                    comparedUser = state.user,
                    comparedMapData = state.mapData,
                    comparedTimelineData = state.timelineData
                )
            }
            19 -> (input as LocationRecord).timestamp()
            // All actions' locations are merged into one list before sorting. The sort is stable,
            // so equal keys keep action order.
            20 -> (input as List<*>).flatMap { (it as ActivityAction).locations }.sortedWith(SortComparator(8))
            21 -> {
                val entry = input as TimelineEntry
                // Any other timeline entry type yields false.
                entry is RunEntry || entry is AscentEntry || entry is ActionEntry
            }
            22 -> {
                val type = (input as ActivityAction).type
                // Kinds 22 and 23 apply the same test.
                type == ActivityType.RUN || type == ActivityType.USER_ASCENT
            }
            23 -> {
                val type = (input as ActivityAction).type
                type == ActivityType.RUN || type == ActivityType.USER_ASCENT
            }
            26 -> {
                val entry = input as XmlAttributeEntry
                "${entry.name} = ${entry.value} "
            }
            28 -> (input as EditActivityState).copy(loadState = LoadState.LOADING)
            else -> throw IllegalArgumentException()
        }
    }
}

// Parked kinds 0, 15, 16, 17, 19, 20, 21, 22, 23, 26, 28 of GpxXmlBlock (session 6, issue11): no caller in the tree constructs them, or they wait for
// names no part supplies yet; verbatim, held under another name so it never clashes while it waits.
private class GpxXmlBlockRestL21(val kind: Int, val first: Any?, val second: Any?, val third: Any?) {
    fun invoke(p1: Any?): Any? {
        val input = p1
        return when (kind) {
            0, 15, 17, 19, 20, 21, 22, 23, 26, 28 -> throw IllegalArgumentException("GpxXmlBlock kind ${kind} waits in GpxXmlBlock.2.kt")
            16 -> (input as LocationRecord).timestamp()
            else -> throw IllegalArgumentException()
        }
    }
}

