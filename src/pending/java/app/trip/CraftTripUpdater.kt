/*
 * One two-argument function serves many unrelated jobs, chosen by the idx fixed at construction.
 * Most cases return a copy of a state object with arg stored in one field, several compare Pair2
 * values, and two fold coroutine context elements. Each case casts both arguments to the types it
 * expects, so a mismatched idx or argument throws ClassCastException. Any idx not listed falls to
 * the final case, which updates FriendsState's refreshing flag.
 */
package app.trip

import app.activity.ImageSpec
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Success
import app.coroutine.CombinedContext
import app.coroutine.ContinuationInterceptor
import app.coroutine.CoroutineDispatcherContext
import app.coroutine.Element
import app.coroutine.EmptyCoroutineContext
import app.coroutine.Key
import app.event2.EventOverviewState
import app.friends.AddFriendState
import app.friends.FriendsState
import app.records.ActivityTypeBreakdown
import app.tuple.Pair2
import app.util7.NaturalOrderComparator

/**
 * Two-argument callback whose behaviour is selected by [idx]: state reducers for
 * async results, comparators and coroutine context folding.
 */
class CraftTripUpdater(@JvmField val idx: Int) : (Any?, Any?) -> Any? {

    /**
     * The chosen case stores its value in kreturn, which is returned once at the end. The
     * suppression covers the List<Nothing> cast in case 23.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(`obj`: Any?, arg: Any?): Any? {
        val kreturn: Any?
        when (idx) {
            // Cases 0 to 9, 18, 19, 21 and 22 share one shape: cast obj to a state type, then
            // return a copy with arg stored in a single request field.
            0 -> {
                val state = `obj` as TripDetailState
                val request = arg as Async<*>
                kreturn = state.copy(deleteRequest = request)
            }
            1 -> {
                val state = `obj` as TripDetailState
                val request = arg as Async<*>
                kreturn = state.copy(duplicateRequest = request)
            }
            2 -> {
                val state = `obj` as TripDetailState
                val request = arg as Async<*>
                kreturn = state.copy(leaveRequest = request)
            }
            3 -> {
                val state = `obj` as TripDetailState
                val request = arg as Async<*>
                kreturn = state.copy(shareRequest = request)
            }
            4 -> {
                val state = `obj` as TripPlannerState
                val request = arg as Async<*>
                kreturn = state.copy(conditionsRequest = request)
            }
            5 -> {
                val state = `obj` as TripPlannerState
                val request = arg as Async<*>
                kreturn = state.copy(resortsRequest = request)
            }
            6 -> {
                val state = `obj` as TripPlannerState
                // Here arg is an ImageSpec, and only its value is stored, not the spec itself.
                val spec = arg as ImageSpec
                kreturn = state.copy(image = spec.value)
            }
            7 -> {
                val state = `obj` as TripPlannerState
                val request = arg as Async<*>
                kreturn = state.copy(deleteRequest = request)
            }
            8 -> {
                val state = `obj` as TripPlannerState
                val request = arg as Async<*>
                kreturn = state.copy(saveRequest = request)
            }
            9 -> {
                val state = `obj` as TripPlannerState
                val request = arg as Async<*>
                kreturn = state.copy(tripRequest = request)
            }
            // Cases 10 to 15 are identical. Each orders two Pair2 values by their second component
            // with a new NaturalOrderComparator and returns its compare result.
            10 -> {
                val first = `obj` as Pair2
                val second = arg as Pair2
                kreturn = NaturalOrderComparator().compare(first.second, second.second)
            }
            11 -> {
                val first = `obj` as Pair2
                val second = arg as Pair2
                kreturn = NaturalOrderComparator().compare(first.second, second.second)
            }
            12 -> {
                val first = `obj` as Pair2
                val second = arg as Pair2
                kreturn = NaturalOrderComparator().compare(first.second, second.second)
            }
            13 -> {
                val first = `obj` as Pair2
                val second = arg as Pair2
                kreturn = NaturalOrderComparator().compare(first.second, second.second)
            }
            14 -> {
                val first = `obj` as Pair2
                val second = arg as Pair2
                kreturn = NaturalOrderComparator().compare(first.second, second.second)
            }
            15 -> {
                val first = `obj` as Pair2
                val second = arg as Pair2
                kreturn = NaturalOrderComparator().compare(first.second, second.second)
            }
            16 -> {
                // Joins context elements into a comma separated description
                val acc = `obj` as String
                val element = arg as Element
                // Example: folding elements A and then B onto an empty string gives "A" and then
                // "A, B". The empty check keeps out a leading comma.
                kreturn = if (acc.length == 0) element.toString() else "$acc, $element"
            }
            17 -> {
                // Adds an element to a context, keeping the interceptor as the outermost element
                val acc = `obj` as CoroutineDispatcherContext
                val element = arg as Element
                var result: CoroutineDispatcherContext = element
                // Removing the incoming element's key first means an element with the same key in
                // acc is replaced rather than kept twice.
                val remaining = acc.minusKey(element.key)
                // If nothing else remains, the new element alone is the result.
                if (remaining !== EmptyCoroutineContext) {
                    val interceptor = remaining.get(Key) as ContinuationInterceptor?
                    if (interceptor == null) {
                        result = CombinedContext(element, remaining)
                    } else {
                        val left = remaining.minusKey(Key)
                        // The interceptor was the only other element, so the result pairs just the
                        // interceptor with the new element.
                        if (left === EmptyCoroutineContext) {
                            result = CombinedContext(interceptor, result)
                        } else {
                            // Example: other elements X plus interceptor I, adding E, give
                            // CombinedContext(I, CombinedContext(E, X)).
                            result = CombinedContext(interceptor, CombinedContext(element, left))
                        }
                    }
                }
                kreturn = result
            }
            18 -> {
                val state = `obj` as EventOverviewState
                val request = arg as Async<*>
                kreturn = state.copy(eventRequest = request)
            }
            19 -> {
                val state = `obj` as EventOverviewState
                val request = arg as Async<*>
                kreturn = state.copy(attendeesRequest = request)
            }
            20 -> {
                // Ascending by sort order, then descending by total
                val first = `obj` as ActivityTypeBreakdown
                val second = arg as ActivityTypeBreakdown
                // Equal sort orders fall back to totals, taking second minus first so larger
                // totals come first. Example: totals 10 and 4 give -6, which places first ahead.
                kreturn = if (first.sortOrder() == second.sortOrder()) {
                    (second.total - first.total).toInt()
                } else {
                    // Example: sort orders 1 and 3 give -2, so the lower order sorts first.
                    first.sortOrder() - second.sortOrder()
                }
            }
            21 -> {
                val state = `obj` as AddFriendState
                val request = arg as Async<*>
                kreturn = state.copy(searchRequest = request)
            }
            22 -> {
                val state = `obj` as AddFriendState
                val request = arg as Async<*>
                kreturn = state.copy(addRequest = request)
            }
            23 -> {
                var state = `obj` as FriendsState
                val request = arg as Async<*>
                // Only a Success replaces the friends list with its value. Loading, Fail and
                // Uninitialized return the state unchanged, keeping the previous list.
                if (request is Success) {
                    state = state.copy(friends = request.invoke() as List<Nothing>)
                }
                kreturn = state
            }
            else -> {
                // Every idx not matched above, including negative ones, lands here and expects a
                // FriendsState and a Boolean.
                val state = `obj` as FriendsState
                val isRefreshing = arg as Boolean
                kreturn = state.copy(isRefreshing = isRefreshing)
            }
        }
        return kreturn
    }
}
