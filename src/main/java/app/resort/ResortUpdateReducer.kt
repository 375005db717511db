package app.resort

import app.activity3.Resort
import app.flow.suspend.Async
import app.mapsearch.MapSearchState
import app.navigation.ResortRepository
import app.onboarding.OnboardingAuthState
import app.dispatch3.ClaimPassState
import app.premium.PremiumUpsellState
import app.recording.CompleteRecordingState
import app.activity2.LifetimeCellModel
import app.records.PassStatus
import com.zalmetix.slopes.vo.EmailCheckResponse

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
            1 -> {
                val resorts = newState as Async<List<Resort>>
                // Replaces only `resorts`; every other field of the state is carried over
                // unchanged.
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
                // The value is stored in `webBillingDashboard`, despite the local name.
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
            else -> throw IllegalArgumentException("ResortUpdateReducer kind $kind is not in the build")
        }
    }
}
