package app.trip.ui

import app.activity2.ActivitySyncEvent
import app.activity2.ProfileSyncEvent
import app.activity2.SettingsSyncEvent
import app.activity2.SyncEvent
import app.activity3.Friend
import com.airbnb.mvrx.Success
import codec.ContentSerializer
import com.zalmetix.slopes.db.Action
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import values.ValueHolder
import xml.XmlNamespace
import xmlserial.NamespacesSerializer

// The rest of TripStateUpdater.kt: kinds 0-2, 5, 10, 11, 13-15, 18, 21, 22, 24 and 28 (the others
// stand in its `when` now). Verbatim; what each lacks: 0-2 a TripState with copy(error, showItineraryOptions,
// datesInPast) (app.model2's TripState is abstract); 5 InviteToTripState.error is a SyncState, not
// SyncStatus; 10 UpcomingTripState.friends holds db Friends; 11 no advertisements in UpcomingTripState;
// 13/14 values.ValueHolder; 15/28 Activity/Profile/SettingsSyncEvent; 18 no integrations in
// IntegrationsState; 21/22 xml.XmlNamespace, xmlserial/codec serializers; 24 Action.dateTimestamp;
// the constructor TripStatsViewModel.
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
// ---- 5
//             5 -> with (p1 as InviteToTripState) {
//                 return copy(error = SyncStatus.NOT_SYNCED)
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
// ---- 18
//             18 -> with (p1 as IntegrationsState) {
//                 return copy(
//                     integrations = Uninitialized
//                 )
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
// ---- 24
//             // The cast to List<List<Action>> is unchecked, so wrong element types only fail during
//             // flatten or sorting. sortedBy is stable, so equal timestamps keep array order.
//             24 -> with (p1 as Array<*>) {
//                 return (toList() as List<List<Action>>).flatten()
//                     .sortedBy { it.dateTimestamp }
//             }
// ---- 28
//             28 -> with (p1 as SyncEvent) {
//                 return this is ActivitySyncEvent
//             }
// ---- the constructor only kind 8 used (no file calls it)
//     // Always the stats mapping (case 8); the view model is only the owner.
//     constructor(viewModel: TripStatsViewModel) : this(8)
