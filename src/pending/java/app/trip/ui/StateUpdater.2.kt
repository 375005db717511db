package app.trip.ui

import account.state.AccountState
import account.state.PremiumInfoState
import app.activity2.State
import app.util.NaturalOrderComparator

// The rest of StateUpdater.kt: kinds 0-11, 13-15, 17, 21-28, which no file builds (callers build 12, 16, 18, 19, 20).
// Verbatim; each goes back into the `when` once a caller builds it.
// ---- 0
//       0 -> {
//         val state = a as PastTripState
//         val async = b as Async<Nothing>
//         state.copy(sync = async)
//       }
// ---- 1
//       1 -> {
//         val state = a as PastTripState
//         val async = b as Async<Nothing>
//         state.copy(trip = async)
//       }
// ---- 2
//       2 -> {
//         val state = a as PastTripState
//         val async = b as Async<Nothing>
//         state.copy(stats = async)
//       }
// ---- 3
//       3 -> {
//         val state = a as PastTripState
//         val async = b as Async<Nothing>
//         state.copy(summary = async)
//       }
// ---- 4
//       4 -> {
//         val state = a as PastTripState
//         val async = b as Async<Nothing>
//         state.copy(hours = async)
//       }
// ---- 5
//       5 -> {
//         val state = a as PastTripState
//         val async = b as Async<Nothing>
//         state.copy(locations = async)
//       }
// ---- 6
//       6 -> {
//         val state = a as PastTripState
//         val async = b as Async<Nothing>
//         state.copy(topAction = async)
//       }
// ---- 7
//       7 -> {
//         val state = a as PastTripState
//         val async = b as Async<Nothing>
//         state.copy(lifetime = async)
//       }
// ---- 8
//       8 -> {
//         val state = a as PastTripState
//         val async = b as Async<Nothing>
//         state.copy(milestones = async)
//       }
// ---- 9
//       9 -> {
//         val state = a as UpcomingTripState
//         val async = b as Async<Nothing>
//         state.copy(trip = async)
//       }
// ---- 10
//       10 -> {
//         val state = a as UpcomingTripState
//         val async = b as Async<Nothing>
//         state.copy(friends = async)
//       }
// ---- 11
//       11 -> {
//         val state = a as UpcomingTripState
//         // Unlike the other cases, b here is a whole State and only its resorts field is carried
//         // over.
//         val update = b as State
//         state.copy(resorts = update.resorts)
//       }
// ---- 13
//       13 -> {
//         val state = a as UpcomingTripState
//         val async = b as Async<Nothing>
//         state.copy(summary = async)
//       }
// ---- 14
//       14 -> {
//         val state = a as UpcomingTripState
//         val async = b as Async<Nothing>
//         state.copy(details = async)
//       }
// ---- 15
//       15 -> {
//         val state = a as AccountState
//         val value = b as Boolean
//         state.copy(consentFormRequired = value)
//       }
// ---- 17
//       17 -> {
//         val state = a as IntegrationsState
//         val async = b as Async<Nothing>
//         state.copy(lastStravaUpdate = async)
//       }
// ---- 21
//       21 -> {
//         val state = a as PremiumInfoState
//         val async = b as Async<Nothing>
//         state.copy(skus = async)
//       }
//       in 22..27 -> {
//         // Orders pairs by their first element
//         val first = a as Pair<Comparable<Any>, *>
//         // Both first elements must be comparable by NaturalOrderComparator; the second elements
//         // are ignored, so pairs with equal keys compare as 0.
//         val second = b as Pair<Comparable<Any>, *>
//         NaturalOrderComparator().compare(first.first, second.first)
//       }
// ---- 28
//       28 -> {
//         val state = a as SummaryState
//         val async = b as Async<Nothing>
//         state.copy(summary = async)
//       }
