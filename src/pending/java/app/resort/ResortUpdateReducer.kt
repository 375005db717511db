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

/**
 * One class serves many reducers. `kind` selects the branch. Most branches return a copy of the
 * old state with exactly one field replaced by the new value. Each cast assumes the caller pairs
 * the right `kind` with the right state types; otherwise a ClassCastException is thrown at
 * runtime.
 */
@Suppress("KotlinConstantConditions")
class ResortUpdateReducer(
    private val kind: Int,
) : (Any?, Any?) -> Any? {

    // The repository is only passed along by some callers; it is not kept.
    @Suppress("UNUSED_PARAMETER")
    constructor(repository: ResortRepository, kind: Int) : this(kind)

    override fun invoke(oldState: Any?, newState: Any?): Any? {
        when (kind) {
            0 -> {
                // Only the first elements of the pairs are compared. The second elements never
                // affect the ordering.
                val oldPair = oldState as Pair<String, *>
                val newPair = newState as Pair<String, *>
                // The result is the comparator's integer, not a state object.
                return LabelComparator().compare(oldPair.first, newPair.first)
            }
            1 -> {
                val resorts = newState as Async<List<Resort>>
                // Replaces only `resorts`; every other field of the state is carried over
                // unchanged.
                with(oldState as MapSearchState) { return copy(resorts = resorts) }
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
            5 -> {
                val emailCheckRequest = newState as Async<Unit>
                with(oldState as OnboardingAuthState) { return copy(emailCheckRequest = emailCheckRequest) }
            }
            6 -> {
                val passwordResetRequest = newState as Async<Unit>
                with(oldState as OnboardingAuthState) { return copy(passwordResetRequest = passwordResetRequest) }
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
            17 -> {
                val claimResponse = newState as Async<PassStatus>
                with(oldState as ClaimPassState) { return copy(claimResponse = claimResponse) }
            }
            18 -> {
                val acceptResponse = newState as Async<BillingResponse>
                with(oldState as ClaimPassState) { return copy(acceptResponse = acceptResponse) }
            }
            19 -> {
                val logoutResponse = newState as Async<WebBillingDashboardResponse>
                // The value is stored in `webBillingDashboard`, despite the local name.
                with(oldState as PremiumUpsellState) { return copy(webBillingDashboard = logoutResponse) }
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
            24 -> {
                val lifetimeCellModel = newState as Async<ScreenModel>
                with(oldState as CompleteRecordingState) { return copy(lifetimeCellModel = lifetimeCellModel) }
            }
            25 -> {
                val saveResult = newState as Async<ScreenModel>
                with(oldState as CompleteRecordingState) { return copy(saveResult = saveResult) }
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
    }
}
