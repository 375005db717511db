package app.trip.ui

import account.state.AccountState
import app.activity2.ActivitySyncEvent
import app.activity2.ProfileSyncEvent
import app.activity2.SettingsSyncEvent
import app.activity2.SyncEvent
import app.activity3.ActivityStatsBetweenDates2
import app.activity3.Friend
import app.flow.suspend.Success
import app.stats.ActivityStats
import codec.ContentSerializer
import com.zalmetix.slopes.db.Action
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import values.ValueHolder
import xml.XmlNamespace
import xmlserial.NamespacesSerializer

// The rest of TripStateUpdater.kt: kinds 0-16 and 18-28, which no file builds (callers build 17).
// Verbatim; each goes back into the `when` once a caller builds it.
// ---- 0
//             0 -> with (p1 as TripState) {
//                 return copy(error = TripValidationError.DUPLICATE_LOCATION)
//             }
// ---- 1
//             1 -> with (p1 as TripState) {
//                 return copy(showItineraryOptions = true)
//             }
// ---- 2
//             2 -> with (p1 as TripState) {
//                 return copy(datesInPast = false)
//             }
// ---- 3
//             // The Throwable cases only log at debug level and return Unit. The error is not
//             // rethrown.
//             3 -> with (p1 as Throwable) {
//                 Logger.d(this, "Failed to get initial resort")
//                 return Unit
//             }
// ---- 4
//             4 -> with (p1 as InviteToTripState) {
//                 return copy(error = null)
//             }
// ---- 5
//             5 -> with (p1 as InviteToTripState) {
//                 return copy(error = SyncStatus.NOT_SYNCED)
//             }
// ---- 6
//             6 -> with (p1 as Throwable) {
//                 Logger.d(this, "Failed to get top location stats")
//                 return Unit
//             }
// ---- 7
//             7 -> with (p1 as Throwable) {
//                 Logger.d(this, "Failed to resolve trip destinations")
//                 return Unit
//             }
// ---- 8
//             // The day count is the number of comma-separated entries in distinctDays, so "a,b,c"
//             // gives 3. An empty string still splits into one element and counts as 1.
//             8 -> with (p1 as ActivityStatsBetweenDates2) {
//                 return ActivityStats(
//                     activityCount,
//                     distinctDays.split(",").size,
//                     totalTime
//                 )
//             }
// ---- 9
//             // LocalDate handles month and year rollover, so the last day of a year maps to the
//             // first day of the next.
//             9 -> with (p1 as LocalDate) {
//                 return plusDays(1)
//             }
// ---- 10
//             // Replaces friends with a fixed four-entry Success value whatever the previous value
//             // was. Every entry has its last flag set to false.
//             10 -> with (p1 as UpcomingTripState) {
//                 return copy(friends = Success(
//                     listOf(
//                         Friend("XWw2pG7LQy", "Sam Example", "Sam", "https://cdn.example/284100/avatar-2f18327e-d10e-4ff0-a53a-09a74af99238.jpg", false),
//                         Friend("OjwqG0WMQZ", "Pat Sample", "Pat", "https://cdn.example/284101/avatar-27027df2-1b49-4799-81a4-cc464b7f337f.jpg", false),
//                         Friend("ODQZjGZ0Qm", "Robin Demo", "Robin", "https://cdn.example/284102/avatar-b830afc2-0827-45d9-908e-91a41936a38f.jpg", false),
//                         Friend("YW3RpJ1ql6", "Kim Placeholder", "Kim", "https://cdn.example/284103/avatar-99dd461a-aa1d-4f13-8b4e-a75a1e6d95d1.jpg", false)
//                     )
//                 ))
//             }
// ---- 11
//             11 -> with (p1 as UpcomingTripState) {
//                 return copy(
//                     advertisements = emptyList()
//                 )
//             }
// ---- 12
//             // Cases 12, 19 and 23 do the same conversion: a new list holding the array's elements
//             // in order.
//             12 -> with (p1 as Array<*>) {
//                 return toList()
//             }
// ---- 13
//             13 -> with (p1 as ValueHolder) {
//                 return value.toString()
//             }
// ---- 14
//             14 -> with (p1 as ValueHolder) {
//                 return value.toString()
//             }
// ---- 15
//             // True for three sync kinds. Case 28 narrows this to activity events only.
//             15 -> with (p1 as SyncEvent) {
//                 return this is ProfileSyncEvent || this is SettingsSyncEvent || this is ActivitySyncEvent
//             }
// ---- 16
//             // Both voucher fields are reset in one copy, so no state has one cleared and the other
//             // still set.
//             16 -> with (p1 as AccountState) {
//                 return copy(
//                     ambassadorVoucherResponse = Uninitialized,
//                     ambassadorVoucherProduct = null
//                 )
//             }
// ---- 18
//             18 -> with (p1 as IntegrationsState) {
//                 return copy(
//                     integrations = Uninitialized
//                 )
//             }
// ---- 19
//             19 -> with (p1 as Array<*>) {
//                 return toList()
//             }
// ---- 20
//             // This is an exact, case-sensitive match on the key.
//             20 -> with (p1 as String) {
//                 return this == "pref_date_of_birth"
//             }
// ---- 21
//             21 -> with (p1 as XmlNamespace) {
//                 return "$prefix -> $namespaceURI"
//             }
// ---- 22
//             // Element indices follow the order of the element calls: namespaces is 0 and content
//             // is 1. Swapping the calls changes the indices.
//             22 -> with (p1 as ClassSerialDescriptorBuilder) {
//                 element("namespaces", NamespacesSerializer.descriptor)
//                 element("content", ContentSerializer.descriptor)
//                 return Unit
//             }
// ---- 23
//             23 -> with (p1 as Array<*>) {
//                 return toList()
//             }
// ---- 24
//             // The cast to List<List<Action>> is unchecked, so wrong element types only fail during
//             // flatten or sorting. sortedBy is stable, so equal timestamps keep array order.
//             24 -> with (p1 as Array<*>) {
//                 return (toList() as List<List<Action>>).flatten()
//                     .sortedBy { it.dateTimestamp }
//             }
// ---- 25
//             25 -> with (p1 as Throwable) {
//                 Logger.d(this, "Failed to resolve activity access")
//                 return Unit
//             }
// ---- 26
//             26 -> with (p1 as Throwable) {
//                 Logger.d(this, "Failed to update date of birth")
//                 return Unit
//             }
// ---- 27
//             27 -> with (p1 as Throwable) {
//                 Logger.d(this, "Failed to get activities for heart rate data")
//                 return Unit
//             }
// ---- 28
//             28 -> with (p1 as SyncEvent) {
//                 return this is ActivitySyncEvent
//             }
// ---- the constructor only kind 8 used (no file calls it)
//     // Always the stats mapping (case 8); the view model is only the owner.
//     constructor(viewModel: TripStatsViewModel) : this(8)
