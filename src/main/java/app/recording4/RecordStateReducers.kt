package app.recording4

import app.location.CurrentResortEvent
import app.location.Location2
import app.location.RefreshEvent
import app.records.AccessState
import app.records.BeaconLocationResponse
import app.records.UserInfo
import app.service.SubscriptionProduct
import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.vo.ActivityType

// The record view model's reducers: each copies what one of its streams delivered into the
// record screen's state.

/** The newest location fix becomes the user's location on the map. */
class LocationUpdatedReducer(private val location: Location2) : (RecordState) -> RecordState {
    override fun invoke(state: RecordState) = state.copy(userLocation = location)
}

/** Each user the store emits replaces the user in the state. */
class VerificationStateReducer(private val user: UserInfo) : (RecordState) -> RecordState {
    override fun invoke(state: RecordState) = state.copy(user = user)
}

/** Only a change of the resort the user is inside moves withinResort; other events keep it. */
class FetchResortReducer(private val event: RefreshEvent) : (RecordState) -> RecordState {
    override fun invoke(state: RecordState) =
        if (event is CurrentResortEvent) state.copy(withinResort = event.resort) else state
}

/** The season pass offered on the record screen; a missing product leaves the field null. */
class PurchaseStateReducer(private val products: Map<String, SubscriptionProduct>) : (RecordState) -> RecordState {
    override fun invoke(state: RecordState) =
        state.copy(subscriptionProduct = products["com.zalmetix.slopes.seasonpass"])
}

/** The recently used activity types, first offered when a recording starts. */
class RecentActivityReducer(private val types: List<ActivityType>) : (RecordState) -> RecordState {
    override fun invoke(state: RecordState) = state.copy(recommendedActivityTypes = types)
}

/** The friends' locations the beacon fetched. */
class MeltaVioReducer(private val friends: List<BeaconLocationResponse>) : (RecordState) -> RecordState {
    override fun invoke(state: RecordState) = state.copy(friendLocations = friends)
}

/** Whether the user's location is shared with friends while recording. */
class ShareStateReducer(private val share: Boolean) : (RecordState) -> RecordState {
    override fun invoke(state: RecordState) = state.copy(friendSharingEnabled = share)
}

/** The pass check's answer for [resort]: whether the resort's details can be shown. */
class PassAvailableSubscriber(private val resort: Resort?, private val canView: Boolean) : (RecordState) -> RecordState {
    override fun invoke(state: RecordState) = state.copy(canViewDetails = canView)
}

/** Whether any unused pass could be activated for the resort. */
class EligiblePassesReducer(private val passes: List<*>) : (RecordState) -> RecordState {
    override fun invoke(state: RecordState) = state.copy(hasActivatablePasses = passes.isNotEmpty())
}

/** The pass and trial flags of the access state current when the record screen opened. */
class StateReducer(private val access: AccessState) : (RecordState) -> RecordState {
    override fun invoke(state: RecordState) = state.copy(
        passIsCurrent = access.passIsCurrent,
        hasEverHadPass = access.hasEverHadPass,
        isEligibleForTrial = access.isEligibleForTrial,
        isInTrial = access.isInTrial,
    )
}
