// The rest of app.sync2.DelegatingConsumer: kinds no caller constructs whose targets have no file
// (app.map.share.ShareCallback, SyncResultHandler, app.trip.ui.TripStateHandler,
// InviteResponseHandler, TripDataLoader2, UpcomingTripHandler). Verbatim from the first commit:
// accept's branches (kinds 0-4, 7, 12, 15, 18-20, 23, 26-28 and its else, which took 6 and 25), then
// apply's kind 22 and its else. Kinds 5, 8-11, 13, 14, 16, 17, 21 and 24 are in DelegatingConsumer.kt.
// Merge them back into DelegatingConsumer's `when`s.
package app.sync2

/*
import app.map.share.ShareCallback
import app.trip.ui.TripStateUpdater
import app.trip.ui.UpcomingTripHandler
import app.trip.ui.InviteResponseHandler
import app.trip.ui.TripDataLoader2
import app.trip.ui.TripStateHandler

    // accept(value): when (kind)
            3 -> (target as ShareCallback).invoke(value)
            // Kinds 3 and 4 both forward to ShareCallback.
            4 -> (target as ShareCallback).invoke(value)
            0, 1, 2 -> (target as SyncResultHandler).invoke(value)
            7 -> (target as TripStateHandler).invoke(value)
            12 -> (target as TripStateHandler).invoke(value)
            15 -> (target as TripStateHandler).invoke(value)
            18 -> (target as InviteResponseHandler).invoke(value)
            19, 20 -> (target as TripDataLoader2).invoke(value)
            23 -> (target as TripDataLoader2).invoke(value)
            // Kinds 26 to 28 and the else branch all forward to UpcomingTripHandler.
            26, 27, 28 -> (target as UpcomingTripHandler).invoke(value)
            else -> (target as UpcomingTripHandler).invoke(value)

    // apply(value): when (kind)
        22 ->
            (target as TripDataLoader2).invoke(value)
        else ->
            (target as TripStateUpdater).invoke(value)
*/
