/*
 * Applies one state update chosen by the integer kind fixed at construction. Most kinds cast
 * oldState to a screen state and return a copy with a single Async field replaced by newState.
 * Kinds 14 to 16 instead merge a list of resolved map mappings with live statuses through
 * ResortRepository, and kind 28 pairs two booleans. Pairing a kind with the wrong state class
 * throws ClassCastException, and an unknown kind throws IllegalArgumentException.
 */
package app.resort

import app.activity3.Resort
import com.airbnb.mvrx.Async
import app.mapsearch.MapSearchState
import app.navigation.ResortRepository
import app.onboarding.OnboardingAuthState
import app.dispatch3.ClaimPassState
import app.premium.PremiumUpsellState
import app.recording.CompleteRecordingState
import app.activity2.LifetimeCellModel
import app.records.PassStatus
import com.zalmetix.slopes.vo.EmailCheckResponse
import app.onboarding.OnboardingMeltaVioState
import app.onboarding.OnboardingRegistrationState
import app.resort.map.LiftStructure
import app.resort.map.LiveStatus
import app.resort.map.ResolvedMapping
import java.io.File

@Suppress("KotlinConstantConditions")
class ResortUpdateReducer(
    private val kind: Int,
) : (Any?, Any?) -> Any? {

    // The repository is only passed along by some callers; it is not kept.
    @Suppress("UNUSED_PARAMETER")
    constructor(repository: ResortRepository, kind: Int) : this(kind)

    /**
     * Every branch returns, so the result is the value from the matching case. The Async casts are
     * unchecked because generics are erased, so a wrong payload type only shows up where the field
     * is later read.
     */
    override fun invoke(oldState: Any?, newState: Any?): Any? {
        when (kind) {
            1 -> {
                val resorts = newState as Async<List<Resort>>
                // copy keeps every other MapSearchState field, so resorts and terrainData (kind 2)
                // can be updated independently.
                with(oldState as MapSearchState) { return copy(resorts = resorts) }
            }
            5 -> {
                val emailCheckRequest = newState as Async<EmailCheckResponse>
                with(oldState as OnboardingAuthState) { return copy(emailCheckRequest = emailCheckRequest) }
            }
            6 -> {
                val passwordResetRequest = newState as Async<Unit>
                with(oldState as OnboardingAuthState) { return copy(passwordResetRequest = passwordResetRequest) }
            }
            17 -> {
                val claimResponse = newState as Async<PassStatus>
                with(oldState as ClaimPassState) { return copy(claimResponse = claimResponse) }
            }
            19 -> {
                val logoutResponse = newState as Async<Unit>
                // The incoming Async is written into webBillingDashboard; the local name does not
                // change which field is set.
                with(oldState as PremiumUpsellState) { return copy(webBillingDashboard = logoutResponse) }
            }
            24 -> {
                val lifetimeCellModel = newState as Async<LifetimeCellModel>
                with(oldState as CompleteRecordingState) { return copy(lifetimeCellModel = lifetimeCellModel) }
            }
            25 -> {
                val saveResult = newState as Async<Unit>
                with(oldState as CompleteRecordingState) { return copy(saveResult = saveResult) }
            }
            2 -> {
                val terrainData = newState as Async<List<LiftStructure>>
                with(oldState as MapSearchState) { return copy(terrainData = terrainData) }
            }
            3 -> {
                val correctionResponse = newState as Async<Unit>
                with(oldState as MapSearchState) { return copy(correctionResponse = correctionResponse) }
            }
            7 -> {
                val authRequest = newState as Async<Unit>
                with(oldState as OnboardingAuthState) { return copy(authRequest = authRequest) }
            }
            10 -> {
                val avatarFile = newState as Async<File>
                with(oldState as OnboardingMeltaVioState) { return copy(avatarFile = avatarFile) }
            }
            13 -> {
                val authRequest = newState as Async<Unit>
                with(oldState as OnboardingRegistrationState) { return copy(authRequest = authRequest) }
            }
            14 -> {
                // Here oldState is the mapping list, not a screen state; kinds 15 and 16 follow
                // the same shape for trails and gates.
                val mappings = oldState as List<ResolvedMapping>
                val liveStatuses = newState as List<LiveStatus>
                return ResortRepository.mergeLiftStatuses(mappings, liveStatuses)
            }
            15 -> {
                val mappings = oldState as List<ResolvedMapping>
                val liveStatuses = newState as List<LiveStatus>
                return ResortRepository.mergeTrailStatuses(mappings, liveStatuses)
            }
            16 -> {
                val mappings = oldState as List<ResolvedMapping>
                val liveStatuses = newState as List<LiveStatus>
                return ResortRepository.mergeGateStatuses(mappings, liveStatuses)
            }
            28 -> {
                val isLandscape = oldState as Boolean
                val showMap = newState as Boolean
                // Returns a Pair with the orientation first, so callers read first as landscape
                // and second as whether to show the map.
                return isLandscape to showMap
            }
            else -> throw IllegalArgumentException("ResortUpdateReducer has no kind $kind")
        }
    }
}
