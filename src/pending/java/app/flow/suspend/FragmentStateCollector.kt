/*
 * Reacts to each value from an upstream flow according to kind. Kinds 0 and 1 map the value onward
 * to a downstream sink, kinds 2 to 5 set up a screen's map controller from that screen's current
 * view model state, and any other kind runs the emission inside a captured coroutine context. The
 * meaning of source, s1 and s2 changes with kind, and each branch casts them to the types it
 * needs, so the kind and the arguments must be chosen together.
 */
package app.flow.suspend

import com.zalmetix.slopes.ui.friends.FriendsFragment
import com.zalmetix.slopes.ui.logbook.LogbookFragment
import com.zalmetix.slopes.ui.logbook.summary.SummaryFragment
import com.zalmetix.slopes.ui.logbook.summary.SummaryState
import com.zalmetix.slopes.ui.trip.PastTripFragment
import coroutineinternal.ThreadContexts
import descriptors.DescriptorFactory
import flowinternal.FlowInternals
import flows.ChannelSink
import app.ixdaria.FriendsState
import app.logbook.timeline.FriendSelectionLoader
import app.logbook.LogbookState
import map.ClusteredPin
import app.slopes.map.GoogleMapController
import app.slopes.map.None
import map.SummaryMapController
import maplayer.MapController2
import maplayer.ShareButtonState
import app.database.PurchaseAssistantState
import purchaseconfig.PurchaseConfig
import trip.PastTripState
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KProperty1
import com.airbnb.mvrx.MavericksState

class FragmentStateCollector(
    val kind: Int,
    val source: Any?,
    val s1: Any?,
    val s2: Any?,
) : ChannelSink {

    // Emits into the collector within the given context.
    constructor(collector: ChannelSink, context: CoroutineContext) : this(
        6,
        context,
        ThreadContexts.elementCount(context),
        FriendSelectionLoader(collector, null, 6)
    )

    override suspend fun collect(value: Any?) {
        when (kind) {
            // Both properties are read from the same state value, so each emitted pair comes from
            // one snapshot.
            0 -> {
                (source as ChannelSink).collect(ExecuteConstants(
                    (s1 as KProperty1<MavericksState, *>).get(value as MavericksState),
                    (s2 as KProperty1<MavericksState, *>).get(value as MavericksState)
                ))
            }
            // The emitted value is not read here; each emission yields a descriptor built only
            // from the stored state and config.
            1 -> {
                (source as ChannelSink).collect(DescriptorFactory.create(s1 as PurchaseAssistantState, true, false, s2 as PurchaseConfig))
            }
            // Sets up a past-trip map: the follow mode is reset before the listener is attached,
            // and the share button state is cleared and then updated before pins are drawn from
            // the trip's current state.
            2 -> {
                val controller = value as GoogleMapController
                controller.setFollowMode(None)
                controller.setListener(source as MapController2)
                (s1 as ShareButtonState).clear()
                (s1 as ShareButtonState).update()
                val fragment = s2 as PastTripFragment
                val state = fragment.getViewModel()
                val map = (state.currentState() as PastTripState)
                PastTripFragment.updateMap(fragment, controller, map.pins, map.pinFocusPoints, map.destinationCoordinates)
            }
            // Unlike kinds 2, 4 and 5, this kind leaves the follow mode unchanged; the summary's
            // map data is applied first, then the pins and focus points.
            3 -> {
                val controller = value as SummaryMapController
                controller.setListener(source as MapController2)
                (s1 as ShareButtonState).clear()
                (s1 as ShareButtonState).update()
                val fragment = s2 as SummaryFragment
                val state = fragment.getViewModel()
                val s = (state.currentState() as SummaryState)
                SummaryFragment.applyMapData(fragment, controller, s.mapData)
                SummaryFragment.updateMap(fragment, controller, s.pins, s.pinFocusPoints, s.destinationCoordinates)
            }
            4 -> {
                val controller = value as GoogleMapController
                controller.setFollowMode(None)
                controller.setListener(source as MapController2)
                (s1 as ShareButtonState).clear()
                (s1 as ShareButtonState).update()
                val fragment = s2 as FriendsFragment
                val state = fragment.getViewModel()
                val p = (state.currentState() as FriendsState)
                FriendsFragment.updateMap(fragment, controller, p.pins, p.selection)
            }
            5 -> {
                val controller = value as GoogleMapController
                controller.setFollowMode(None)
                controller.setListener(source as MapController2)
                (s1 as ShareButtonState).clear()
                (s1 as ShareButtonState).update()
                val fragment = s2 as LogbookFragment
                val state = fragment.getViewModel13()
                val ls = (state.currentState() as LogbookState)
                // Pins are drawn only when the logbook state holds them; a null list skips the pin
                // update entirely.
                if (ls.pins != null) {
                    controller.showPins(ClusteredPin.LAYER_KEY, ls.pins!!, ls.selection, null)
                }
            }
            else -> {
                FlowInternals.runInContext(source as CoroutineContext, value, s1, s2 as FriendSelectionLoader)
            }
        }
    }
}
