// The rest of app.sync2.DelegatingConsumer: kinds no caller constructs (the only constructions are
// SosDialogFragment's kind 6, which takes the else branches, and ResortsShareViewModel's, which passes no
// kind; kinds 3/4 (app.map.share.ShareCallback) stay as its likely kind). Verbatim from the first commit:
// accept's branches, then apply's kind 22. Merge them back into DelegatingConsumer's `when`s.
package app.sync2

/*
import app.dispatch2.ActionLambda
import app.dispatch3.DispatchLambda
import app.map.share.StateDispatchFunction
import app.premium.StateReducer
import app.trip.ui.InviteResponseHandler
import app.trip.ui.TripDataLoader2
import app.trip.ui.TripStateAction
import app.trip.ui.TripStateHandler

    // accept(value): when (kind)
            0, 1, 2 -> (target as SyncResultHandler).invoke(value)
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

    // apply(value): when (kind)
        22 ->
            (target as TripDataLoader2).invoke(value)
*/
