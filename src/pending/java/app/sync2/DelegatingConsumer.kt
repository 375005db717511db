package app.sync2

import C2.u_2
import Ja.d_2
import Ja.e_2
import app.dispatch2.ActionLambda
import app.dispatch3.DispatchLambda
import app.map.share.ShareCallback
import app.map.share.StateDispatchFunction
import app.premium.StateReducer
import app.sos.ui.SosDialogFragment
import app.sos.ui.SosStateCollector
import app.trip.ui.InviteResponseHandler
import app.trip.ui.TripDataLoader2
import app.trip.ui.TripStateAction
import app.trip.ui.TripStateHandler
import app.trip.ui.TripStateUpdater
import app.trip.ui.UpcomingTripHandler
import callbacks.ResultCallback

/** Forwards each callback to the wrapped function object selected by [kind]. */
class DelegatingConsumer(
    val target: Any?,
    val kind: Int,
) : d_2, ResultCallback, e_2 {
    /**
     * Kinds not listed, such as 6 and 25, fall through to the else branch and are cast to
     * UpcomingTripHandler.
     */
    override fun accept(value: Any?) {
        when (kind) {
            0, 1, 2 -> (target as SyncResultHandler).invoke(value)
            3 -> (target as ShareCallback).invoke(value)
            // Kinds 3 and 4 both forward to ShareCallback.
            4 -> (target as ShareCallback).invoke(value)
            5 -> (target as StateReducer).invoke(value)
            7 -> (target as TripStateHandler).invoke(value)
            8 -> (target as TripStateAction).invoke(value)
            9 -> (target as ActionLambda).invoke(value)
            10 -> (target as DispatchLambda).invoke(value)
            11 -> (target as TripStateAction).invoke(value)
            12 -> (target as TripStateHandler).invoke(value)
            13 -> (target as TripStateAction).invoke(value)
            14 -> (target as TripStateAction).invoke(value)
            15 -> (target as TripStateHandler).invoke(value)
            16 -> (target as StateDispatchFunction).invoke(value)
            17 -> (target as TripStateUpdater).invoke(value)
            18 -> (target as InviteResponseHandler).invoke(value)
            19, 20 -> (target as TripDataLoader2).invoke(value)
            21 -> (target as TripStateUpdater).invoke(value)
            23 -> (target as TripDataLoader2).invoke(value)
            24 -> (target as TripStateUpdater).invoke(value)
            // Kinds 26 to 28 and the else branch all forward to UpcomingTripHandler.
            26, 27, 28 -> (target as UpcomingTripHandler).invoke(value)
            else -> (target as UpcomingTripHandler).invoke(value)
        }
    }

    /**
     * Ignores map and kind; target must be a SosDialogFragment, whose view model is then collected
     * with a new SosStateCollector.
     */
    override fun handleMap(map: Any?) {
        val fragment = target as SosDialogFragment
        u_2.s(fragment.viewModel, SosStateCollector(fragment, 0))
    }

    /**
     * Only kind 22 goes to TripDataLoader2; every other kind is cast to TripStateUpdater, and its
     * result is returned.
     */
    override fun apply(value: Any?): Any? = when (kind) {
        22 ->
            (target as TripDataLoader2).invoke(value)
        else ->
            (target as TripStateUpdater).invoke(value)
    }
}
