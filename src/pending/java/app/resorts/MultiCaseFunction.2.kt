package app.resorts
import app.activity2.AccountState
import app.activity2.SyncCompleted
import app.activity2.SyncEvent
import app.activity2.Uninitialized
import app.activity3.Resort
import app.lifecycle.AppVisibility
import app.links.PlatformLink
import app.logging.Logger3
import app.offline.OfflineRegion
import app.share.ShareState
import app.sync2.SyncCoordinator
import app.work2.WorkInfoState
import app.work2.WorkItemInfo
import app.xml.AttributeEvent
import app.xml.TextEvent
import com.zalmetix.slopes.vo.ResourceSync
import com.melvinia.beacon.model.FocusMode
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import nl.adaptivity.xmlutil.EventType
import org.json.JSONObject

// The rest of MultiCaseFunction: kinds 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, which no file in the tree constructs. Each goes back into the
// `when` of MultiCaseFunction.kt once a caller needs it and its names compile.
private fun MultiCaseFunction.rest(p1: Any?): Any? {
    return when (kind) {
        0 -> (x as ResortState).copy(hasViewedForecast = true)
        1 -> (x as ResortState).copy(isFetchingWeatherDetail = false)
        // The cast throws for a non-region value, so this returns true or raises and never returns
        // false.
        2 -> (x as OfflineRegion is OfflineRegion)
        3 -> (x as ResortState).copy(isFetchingWeatherDetail = true)
        4 -> (x as Resort).id
        5 -> {
            Logger3.shared.error(x as Throwable, "Failed to load favorite resorts")
            Unit
        }
        6 -> (x as ResortsState).copy(locationQuery = null)
        7 -> (x as ResortsState).copy(collectiveQuery = null)
        // The cast applies to x before the check, so a value that is not a SyncEvent throws
        // instead of giving false.
        8 -> (x as SyncEvent is Uninitialized || x is AccountState)
        9 -> (x as ResortsState).copy(hasRefreshedWeather = true)
        10 -> FocusMode.f(x as String)
        11 -> Unit
        13 -> (x as OfflineRegion is OfflineRegion)
        14 -> {
            val objBuilder = x as ClassSerialDescriptorBuilder
            // Only localPart is required; namespace and prefix are optional in this descriptor.
            val stringSerializerDescriptor = String.serializer().descriptor
            objBuilder.element("namespace", stringSerializerDescriptor, isOptional = true)
            objBuilder.element("localPart", stringSerializerDescriptor)
            objBuilder.element("prefix", stringSerializerDescriptor, isOptional = true)
            Unit
        }
        15 -> "ns${x as Int}"
        16 -> "${(x as AttributeEvent).key} = ${x.value} "
        // Cases 17 and 18 behave identically; only comment events are rewrapped in comment
        // markers.
        17, 18 -> {
            val event = x as TextEvent
            var value = event.text
            if (event.eventType == EventType.COMMENT) value = "<!--$value-->"
            value
        }
        19 -> {
            Logger3.shared.error(x as Throwable, "SOS: location stream failed")
            Unit
        }
        20 -> (x as ShareState).copy(isLoaded = true)
        21 -> {
            Logger3.shared.warning(x as Throwable, "Failed to clean up support files directory")
            Unit
        }
        // Each byte becomes two lowercase hex digits, sign-extended through format, e.g. 10 gives
        // "0a".
        22 -> "%02x".format(x as Byte)
        23 -> (x as SyncEvent is AccountState || x is SyncCompleted)
        24 -> (x as AppVisibility == AppVisibility.FOREGROUND)
        // Cases 25 to 27 keep only the items whose state is not finished, preserving their order;
        // an empty list gives an empty list.
        25, 26, 27 -> {
            val list = x as List<WorkItemInfo>
            val destination = ArrayList<WorkItemInfo>()
            for (element in list) {
                if (!element.state.isFinished()) destination.add(element)
            }
            destination
        }
        else -> throw IllegalArgumentException("MultiCaseFunction kind $kind is not in the build")
    }
}

// The final branch of MultiCaseFunction (no caller in the tree builds it):
private fun MultiCaseFunction.restOther(arg: Any?): Any? =
    when (kind) {
        else -> {
            // Any kind above 28 lands here and keeps only RUNNING items.
            val list = x as List<WorkItemInfo>
            val destination = ArrayList<WorkItemInfo>()
            for (element in list) {
                if (element.state == WorkInfoState.RUNNING) destination.add(element)
            }
            destination
        }
    }
// Parked from MultiCaseFunction: kind 28 (SyncCoordinator.keyFor) and its SyncCoordinator constructor, which no file constructs (only kind 12 is built); it now falls to else.
//import app.sync2.SyncCoordinator
//import com.zalmetix.slopes.vo.ResourceSync
//    /**
//     * The coordinator argument is not stored; this constructor only selects case 28.
//     */
//    constructor(coordinator: SyncCoordinator) : this(28)
//
//        28 -> SyncCoordinator.keyFor((x as ResourceSync).resource)
