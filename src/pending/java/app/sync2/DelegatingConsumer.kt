package app.sync2

import C2.u_2
import Ja.d_2
import Ja.e_2
import app.map.share.ShareCallback
import app.sos.ui.SosDialogFragment
import app.sos.ui.SosStateCollector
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
            3 -> (target as ShareCallback).invoke(value)
            // Kinds 3 and 4 both forward to ShareCallback.
            4 -> (target as ShareCallback).invoke(value)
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
        else ->
            (target as TripStateUpdater).invoke(value)
    }
}
