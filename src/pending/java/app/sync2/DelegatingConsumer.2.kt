// The rest of app.sync2.DelegatingConsumer: kinds no caller constructs (the only constructions are
// SosDialogFragment's kind 6, an activity result callback (handleMap), and ResortsShareViewModel's
// one-argument form, a forwarding Rx callback). Verbatim from the first commit: accept's branches
// (kinds 0-5, 7-28 and its else, which took 6 and 25), then apply's kind 22 and its else. Merge them
// back into DelegatingConsumer's `when`s.
package app.sync2

/*
import app.map.share.ShareCallback
import app.trip.ui.TripStateUpdater
import app.trip.ui.UpcomingTripHandler
import app.dispatch2.ActionLambda
import app.dispatch3.DispatchLambda
import app.map.share.StateDispatchFunction
import app.premium.StateReducer
import app.trip.ui.InviteResponseHandler
import app.trip.ui.TripDataLoader2
import app.trip.ui.TripStateAction
import app.trip.ui.TripStateHandler

    // accept(value): when (kind)
            3 -> (target as ShareCallback).invoke(value)
            // Kinds 3 and 4 both forward to ShareCallback.
            4 -> (target as ShareCallback).invoke(value)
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
            else -> (target as UpcomingTripHandler).invoke(value)

    // apply(value): when (kind)
        22 ->
            (target as TripDataLoader2).invoke(value)
        else ->
            (target as TripStateUpdater).invoke(value)
*/
