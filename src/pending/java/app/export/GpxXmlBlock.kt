package app.export

import app.activity.ActivityAction
import app.activity.ActivityRecord
import app.bridge2.EmptyOptional
import app.bridge2.Loading
import app.dispatch2.CompareRunsState
import app.edit.EditActivityState
import app.edit.LoadState
import app.guide.SortComparator
import app.library.StateSelector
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
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import timber.log.Timber
import xml.KmlBuilder

/** Single-argument blocks shared by the exporters and several state updates, selected by [kind]. */
class GpxXmlBlock(val kind: Int) : (Any?) -> Any? {

    /**
     * Each kind casts the input to the type it needs, so a mismatched input throws
     * ClassCastException. Builder kinds return Unit; the other kinds return the derived value.
     */
    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                val builder = input as KmlBuilder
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
            1 -> {
                val builder = input as KmlBuilder
                builder.attribute("href", "https://traillog.example")
                builder.element("text", emptyArray(), StateSelector(27))
                Unit
            }
            2 -> {
                val builder = input as KmlBuilder
                builder.attribute("href", "https://connect.garmin.com")
                // The link text comes from kind 5, so it reads "Garmin Connect".
                builder.element("text", emptyArray(), GpxXmlBlock(5))
                Unit
            }
            3 -> {
                val builder = input as KmlBuilder
                builder.attribute("href", "https://skitracks.com")
                builder.element("text", emptyArray(), StateSelector(28))
                Unit
            }
            4 -> {
                val builder = input as KmlBuilder
                builder.attribute("href", "https://www.ikonpass.com/en/app")
                builder.element("text", emptyArray(), StateSelector(29))
                Unit
            }
            5 -> {
                (input as KmlBuilder).text("Garmin Connect")
                Unit
            }
            6 -> {
                (input as KmlBuilder).text("2")
                Unit
            }
            7 -> {
                (input as KmlBuilder).text("absolute")
                Unit
            }
            8 -> {
                (input as KmlBuilder).text("4")
                Unit
            }
            9 -> {
                (input as KmlBuilder).comment("Created By: TrailLog https://traillog.example")
                Unit
            }
            10 -> {
                val builder = input as KmlBuilder
                builder.attribute("href", "https://traillog.example")
                builder.element("text", emptyArray(), GpxXmlBlock(11))
                Unit
            }
            11 -> {
                (input as KmlBuilder).text("TrailLog")
                Unit
            }
            12 -> {
                (input as KmlBuilder).text("absolute")
                Unit
            }
            13 -> {
                (input as KmlBuilder).text("absolute")
                Unit
            }
            14 -> {
                // Clears the compared side of the state
                val state = input as CompareRunsState
                // One empty value serves both compared fields, so map and timeline data are
                // cleared together.
                val empty = EmptyOptional
                state.copy(
                    comparedUser = UserInfo("", false, null, "", "", "", "", false, false, false, false, false),
                    comparedMapData = empty,
                    comparedTimelineData = empty
                )
            }
            15 -> {
                val list = input as List<*>
                (list.firstOrNull() as ActivityRecord?)?.utcOffset ?: ZoneOffset.UTC
            }
            16 -> (input as LocationRecord).timestamp()
            17 -> {
                // Copies the own side of the state onto the compared side
                val state = input as CompareRunsState
                state.copy(
                    comparedUser = state.user,
                    comparedMapData = state.mapData,
                    comparedTimelineData = state.timelineData
                )
            }
            // If two friends share an id, the later entry overwrites the earlier one.
            18 -> (input as Map<*, *>).mapKeys { (it.key as OnlineFriend).id }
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
            24 -> {
                val builder = input as ClassSerialDescriptorBuilder
                val stringDescriptor = String.serializer().descriptor
                // Element order fixes the descriptor indices: namespace 0, localPart 1, prefix 2.
                // Only localPart is required.
                builder.element("namespace", stringDescriptor, isOptional = true)
                builder.element("localPart", stringDescriptor)
                builder.element("prefix", stringDescriptor, isOptional = true)
                Unit
            }
            // For example, 3 gives "ns3".
            25 -> "ns${input as Int}"
            26 -> {
                val entry = input as XmlAttributeEntry
                "${entry.name} = ${entry.value} "
            }
            27 -> {
                // The failure is only logged, with no change to state.
                Timber.e(input as Throwable, "Failed to delete recording")
                Unit
            }
            28 -> (input as EditActivityState).copy(loadState = LoadState.LOADING)
            else -> (input as EditActivityState).copy(saveRequest = Loading(null))
        }
    }
}
