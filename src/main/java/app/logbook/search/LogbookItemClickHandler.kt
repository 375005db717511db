/*
 * Turns a click on a search result row into a navigation action for the search fragment. The
 * constructor's kind picks both the model class the clicked model is cast to and the action that
 * is built. The action is then passed with the fragment to A1_2.E.
 */
package app.logbook.search

import android.view.View
import app.deeplink.PastTripNavAction
import app.deeplink.SummaryNavAction
import app.deeplink.UpcomingTripNavAction
import app.epoxy.carousel.ViewBindingHolder
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.g0
import com.zalmetix.slopes.ui.logbook.LogbookRecordingItem
import com.zalmetix.slopes.ui.logbook.LogbookRecordingItem_
import com.zalmetix.slopes.ui.logbook.LogbookTripItem
import com.zalmetix.slopes.ui.logbook.LogbookTripItem_
import com.zalmetix.slopes.ui.logbook.LogbookUpcomingTripItem
import com.zalmetix.slopes.ui.logbook.LogbookUpcomingTripItem_
import com.zalmetix.slopes.ui.logbook.search.LogbookSearchFragment
import com.google.android.gms.internal.measurement.A1_2

/**
 * Opens the detail screen of a clicked search result: kind 0 is an upcoming trip,
 * kind 1 a recording, any other kind a past trip.
 */
class LogbookItemClickHandler(
    private val fragment: LogbookSearchFragment,
    private val kind: Int,
) : g0<EpoxyModel<*>, ViewBindingHolder> {
    override fun c(model: EpoxyModel<*>, holder: ViewBindingHolder, view: View) {
        when (kind) {
            0 -> {
                // The cast holds only if this handler with kind 0 sits on upcoming-trip models;
                // any other model throws ClassCastException.
                val item: LogbookUpcomingTripItem = model as LogbookUpcomingTripItem_
                A1_2.E(fragment, UpcomingTripNavAction(item.trip.id))
            }
            1 -> {
                val item: LogbookRecordingItem = model as LogbookRecordingItem_
                // The summary gets the ids of all recordings the item holds, in list order.
                val activityIds = item.recordings.map { it.id }.toTypedArray()
                A1_2.E(fragment, SummaryNavAction(activityIds))
            }
            else -> {
                val item: LogbookTripItem = model as LogbookTripItem_
                // Past-trip items wrap their trip, so the id is read one level deeper
                // (trip.trip.id) than for upcoming trips.
                A1_2.E(fragment, PastTripNavAction(item.trip.trip.id))
            }
        }
    }
}
