package app.trip.ui

import app.activity2.ResortWeather
import app.altitude.TrackPoint
import app.dispatch3.DispatchLambda
import app.model.BeaconLocationResponse
import app.resort.map.ResolvedMapping

// The rest of UpcomingTripHandler.kt: kinds 0-4, 8, 9, which no file builds (callers build 5,6,7).
// Verbatim; each goes back into the `when` once a caller builds it.
// ---- 0
//             0 -> {
//                 val location = p1 as TrackPoint
//                 // Only userLocation is replaced; the rest of the state is kept as it is.
//                 host.k {
//                     copy(userLocation = location)
//                 }
//             }
// ---- 1
//             1 -> {
//                 p1 as Boolean
//                 // The Boolean is not read; any value leads to a state read that joins the trip
//                 // once it has loaded.
//                 host.l(UpcomingTripHandler(host, 6))
//             }
// ---- 2
//             2 -> {
//                 val focusedResort = p1 as UpcomingTripResort?
//                 host.l(UpcomingTripHandler(host, 7))
//                 // Mappings are requested only when a resort is focused; a null focus leaves the
//                 // current mappings in place.
//                 focusedResort?.resort?.let { host.mappingStateUpdater.useKnownResorts(listOf(it)) }
//             }
// ---- 3
//             3 -> {
//                 val mappings = p1 as List<ResolvedMapping>
//                 host.k { copy(mappings = mappings) }
//             }
// ---- 4
//             4 -> {
//                 val enabled = p1 as Boolean
//                 host.k { copy(friendSharingEnabled = enabled) }
//             }
// ---- 8
//             8 -> {
//                 val friends = p1 as List<BeaconLocationResponse>
//                 host.l(DispatchLambda(26, friends, host))
//             }
// ---- 9
//             9 -> {
//                 val weather = p1 as Map<String, ResortWeather>
//                 host.k { copy(weather = weather) }
//             }
