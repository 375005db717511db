package app.reducers

import app.resort.CollectiveState
import app.trip.PastTripState
import com.airbnb.mvrx.Async

/**
 * The reducer a view model's execute takes: puts the load's Async into the field [kind] names
 * (17 the past trip, 23 the friends on it, 28 the collective's details).
 */
class AsyncReducer<S, V>(val kind: Int) : (S, Async<V>) -> S {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(state: S, value: Async<V>): S = when (kind) {
        17 -> (state as PastTripState).copy(trip = value as Async<Nothing>) as S
        23 -> (state as PastTripState).copy(friends = value as Async<Nothing>) as S
        28 -> (state as CollectiveState).copy(collectiveDetails = value as Async<Nothing>) as S
        else -> throw IllegalArgumentException("AsyncReducer has no kind $kind")
    }
}
