/*
 * Turns stream emissions into RecordViewModel state changes, choosing the reaction by kind. Kinds
 * 0 to 5 wrap the emitted value in a reducer passed to setState: a track point, a product map,
 * three lists and a Boolean. Kind 6 reacts to a metric source either by rebinding the session to
 * the tracker's current resort or by refreshing resort info from the user store. Any other kind
 * expects a location event and binds the session only when that event is a ResortFound.
 */
package app.recording

import app.account.DefaultUserStore
import app.account.MetricSource
import app.account.PrimaryMetric
import app.account.SecondaryMetric
import app.account.TertiaryMetric
import app.altitude.LocationEvent
import app.altitude.ResortFound
import app.altitude.ResortTracker
import app.altitude.TrackPoint
import app.onboarding.ProductMapUpdater
import app.resort.ResortUpdateReducer
import app.mapsearch.SetStateReducer
import app.state.StateReducer

/**
 * Callbacks for the streams that [RecordViewModel] subscribes to; [kind] selects the handler.
 */
internal class ActionHandler(private val owner: RecordViewModel, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val vm = owner
        // RecordViewModel's init builds kinds 0, 1, 2, 3, 5, 6 and 7, and bindSession builds kind
        // 4; kind 7 reaches the else branch.
        when(kind) {
            0 -> {
                vm.setState(StateUpdater(p1 as TrackPoint?, 0))
            }
            1 -> {
                vm.setState(ProductMapUpdater(p1 as Map<*, *>?, 2))
            }
            2 -> {
                val params2 = (p1 as List<*>?)
                vm.setState(StateReducer(params2, 16))
            }
            3 -> {
                val params2 = (p1 as List<*>?)
                vm.setState(StateReducer(params2, 15))
            }
            4 -> {
                val params2 = (p1 as List<*>?)
                vm.setState(StateReducer(params2, 17))
            }
            5 -> {
                val params2 = (p1 as Boolean?)
                vm.setState(SetStateReducer(1, params2))
            }
            // Any other metric source type, or null, fails both checks and changes nothing.
            6 -> {
                val params = (p1 as MetricSource?)
                if(params is PrimaryMetric) {
                    vm.bindSession((vm.nearbyResortManager as ResortTracker).currentResort())
                }
                else if(params is SecondaryMetric || params is TertiaryMetric) {
                    val params3 = vm.accessController.access()
                    vm.setState(ResortUpdateReducer((vm.userStore as DefaultUserStore).latestInfo(params3), 1))
                }
            }
            else -> {
                // Unlike the other branches, this one rejects a null emission with
                // NullPointerException.
                val params = (p1 as LocationEvent?)!!
                if(params is ResortFound) {
                    vm.bindSession(params.resort)
                }
            }
        }
    }


}
