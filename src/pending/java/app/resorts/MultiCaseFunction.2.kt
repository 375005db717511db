package app.resorts
import app.activity2.AccountState
import app.activity2.SyncCompleted
import app.activity2.SyncEvent
import app.activity2.Uninitialized
import app.lifecycle.AppVisibility
import app.offline.OfflineRegion
import app.share.ShareState
import app.sync2.SyncCoordinator
import app.work2.WorkInfoState
import app.work2.WorkItemInfo
import app.xml.AttributeEvent
import app.xml.TextEvent
import com.zalmetix.slopes.vo.ResourceSync
import com.melvinia.beacon.model.FocusMode
import nl.adaptivity.xmlutil.EventType

// The rest of MultiCaseFunction: kinds 2, 8, 10, 13, 16, 17, 18, 20, 23-27, 28 and the last branch,
// which no file in the tree constructs. The other kinds stand in MultiCaseFunction (session 30).
// Still missing: OfflineRegion, SyncCompleted, app.activity2.Uninitialized, AppVisibility, app.xml,
// WorkItemInfo/WorkInfoState, FocusMode.f, ShareState.isLoaded, SyncCoordinator.keyFor and
// ResourceSync.resource.
private fun MultiCaseFunction.rest(p1: Any?): Any? {
    return when (kind) {
        // The cast throws for a non-region value, so this returns true or raises and never returns
        // false.
        2 -> (x as OfflineRegion is OfflineRegion)
        // The cast applies to x before the check, so a value that is not a SyncEvent throws
        // instead of giving false.
        8 -> (x as SyncEvent is Uninitialized || x is AccountState)
        10 -> FocusMode.f(x as String)
        13 -> (x as OfflineRegion is OfflineRegion)
        16 -> "${(x as AttributeEvent).key} = ${x.value} "
        // Cases 17 and 18 behave identically; only comment events are rewrapped in comment
        // markers.
        17, 18 -> {
            val event = x as TextEvent
            var value = event.text
            if (event.eventType == EventType.COMMENT) value = "<!--$value-->"
            value
        }
        20 -> (x as ShareState).copy(isLoaded = true)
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
