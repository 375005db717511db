package app.resort
import app.activity3.Resort
import app.flow.suspend.Async
import app.mapsearch.MapSearchState
import app.navigation.ResortRepository
import app.meltavio.MeltaVioDialogState
import app.onboarding.OnboardingAuthState
import app.onboarding.OnboardingLoginState
import app.onboarding.OnboardingMeltaVioState
import app.onboarding.OnboardingRegistrationState
import app.premium.ClaimPassState
import app.premium.PremiumUpsellState
import app.premium.RedeemCodeState
import app.recording.CompleteRecordingState
import app.resort.links.ResortNameSearch
import app.resort.links.ResortOtherSearch
import app.resort.map.LiftStructure
import app.search.ResortSearchFilter
import app.util.LabelComparator
import java.io.File
import ui.premium.recording.RecordingMapsTrialUpsellState
import ui.premium.recording.RecordingReactivateUpsellState

// The rest of ResortUpdateReducer: kinds 0, 2, 3, 4, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 18, 20, 21, 22, 23, 26, 27, 28, which no file in the tree constructs. Each goes back into the
// `when` of ResortUpdateReducer.kt once a caller needs it and its names compile.
private fun ResortUpdateReducer.rest(p1: Any?): Any? {
    return when (kind) {
            0 -> {
                // Only the first elements of the pairs are compared. The second elements never
                // affect the ordering.
                val oldPair = oldState as Pair<String, *>
                val newPair = newState as Pair<String, *>
                // The result is the comparator's integer, not a state object.
                return LabelComparator().compare(oldPair.first, newPair.first)
            }
            2 -> {
                val terrainData = newState as Async<List<LiftStructure>>
                with(oldState as MapSearchState) { return copy(terrainData = terrainData) }
            }
            3 -> {
                val correctionResponse = newState as Async<Unit>
                with(oldState as MapSearchState) { return copy(correctionResponse = correctionResponse) }
            }
            4 -> {
                val googleAuthRequest = newState as Async<Unit>
                with(oldState as OnboardingAuthState) { return copy(googleAuthRequest = googleAuthRequest) }
            }
            7 -> {
                val authRequest = newState as Async<Unit>
                with(oldState as OnboardingAuthState) { return copy(authRequest = authRequest) }
            }
            8 -> {
                val passwordResetRequest = newState as Async<Unit>
                with(oldState as OnboardingLoginState) { return copy(passwordResetRequest = passwordResetRequest) }
            }
            9 -> {
                val authRequest = newState as Async<UserAuthStatus>
                with(oldState as OnboardingLoginState) { return copy(authRequest = authRequest) }
            }
            10 -> {
                val avatarFile = newState as Async<File>
                with(oldState as OnboardingMeltaVioState) { return copy(avatarFile = avatarFile) }
            }
            11 -> {
                val avatarUpload = newState as Async<AvatarResponse>
                with(oldState as OnboardingMeltaVioState) { return copy(avatarUpload = avatarUpload) }
            }
            12 -> {
                val updateAccountResponse = newState as Async<UpdateAccountResponse>
                with(oldState as OnboardingMeltaVioState) { return copy(updateAccountResponse = updateAccountResponse) }
            }
            13 -> {
                val authRequest = newState as Async<Unit>
                with(oldState as OnboardingRegistrationState) { return copy(authRequest = authRequest) }
            }
            14 -> {
                // Here both arguments are lists rather than states. The merge of stored mappings
                // with live statuses happens in the repository, and its result is returned
                // directly.
                val mappings = oldState as List<*>
                val liveStatuses = newState as List<*>
                return ResortRepository.mergeLiftStatuses(mappings, liveStatuses)
            }
            15 -> {
                val mappings = oldState as List<*>
                val liveStatuses = newState as List<*>
                return ResortRepository.mergeTrailStatuses(mappings, liveStatuses)
            }
            16 -> {
                val mappings = oldState as List<*>
                val liveStatuses = newState as List<*>
                return ResortRepository.mergeGateStatuses(mappings, liveStatuses)
            }
            18 -> {
                val acceptResponse = newState as Async<BillingResponse>
                with(oldState as ClaimPassState) { return copy(acceptResponse = acceptResponse) }
            }
            20 -> {
                val codeResponse = newState as Async<RecordingCodeValidationResponse>
                with(oldState as RedeemCodeState) { return copy(codeResponse = codeResponse) }
            }
            21 -> {
                val redeemResponse = newState as Async<RecordingTrialRedeemResponse>
                with(oldState as RedeemCodeState) { return copy(redeemResponse = redeemResponse) }
            }
            22 -> {
                // Only the `resort` field changes. The list type matches the reactivate branch
                // that follows.
                val resort = newState as Async<List<Resort>>
                with(oldState as RecordingMapsTrialUpsellState) { return copy(resort = resort) }
            }
            23 -> {
                val result = newState as Async<List<Resort>>
                with(oldState as RecordingReactivateUpsellState) { return copy(resort = result) }
            }
            26 -> {
                // Keeps the id from the old pair and drops its string. The new events list becomes
                // the second element.
                val (id, _) = oldState as Pair<Int, String>
                val events = newState as List<RecordingEvent>
                return id to events
            }
            27 -> {
                val events = newState as List<MeltaVioEvent>
                with(oldState as MeltaVioDialogState) { return copy(events = events) }
            }
            28 -> {
                // Builds a new pair from the two flags. The first argument is the orientation and
                // the second is the map-visibility flag, in that order.
                val isLandscape = oldState as Boolean
                val showMap = newState as Boolean
                return isLandscape to showMap
            }
        else -> throw IllegalArgumentException("ResortUpdateReducer kind $kind is not in the build")
    }
}

// The final branch of ResortUpdateReducer (no caller in the tree builds it):
private fun ResortUpdateReducer.restOther(arg: Any?): Any? =
    when (kind) {
            else -> {
                val queryString = newState as CharSequence?
                with(oldState as ResortSearchFilter) {
                    // A null or blank query matches every filter. Otherwise only name searches are
                    // checked, case-insensitively, against the resort name. Any other filter type
                    // yields false.
                    return queryString == null || queryString.isBlank() || when (oldState) {
                        is ResortNameSearch -> oldState.resort.name.contains(queryString, ignoreCase = true)
                        is ResortOtherSearch -> throw NullPointerException()
                        else -> false
                    }
                }
            }
    }
