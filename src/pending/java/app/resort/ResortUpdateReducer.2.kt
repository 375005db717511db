/*
 * Extra branches of ResortUpdateReducer's kind dispatch. Each branch casts the reducer's oldState
 * and newState to the types its kind expects and returns a result. Most kinds return a copy of an
 * onboarding, premium, recording upsell or dialog state in which one Async or list field is
 * replaced by newState. Kind 0 compares two labelled pairs, and kind 26 builds a new pair.
 * restOther tests a resort search filter against a query text. Any kind that no branch lists
 * throws IllegalArgumentException.
 */
package app.resort
import app.activity3.Resort
import com.airbnb.mvrx.Async
import app.mapsearch.MapSearchState
import app.navigation.ResortRepository
import app.meltavio.MeltaVioDialogState
import app.onboarding.OnboardingAuthState
import app.onboarding.OnboardingLoginState
import app.onboarding.OnboardingMeltaVioState
import app.premium.ClaimPassState
import app.premium.PremiumUpsellState
import app.premium.RedeemCodeState
import app.recording.CompleteRecordingState
import app.resort.links.ResortNameSearch
import app.resort.links.ResortOtherSearch
import app.search.ResortSearchFilter
import app.util.LabelComparator
import ui.premium.recording.RecordingMapsTrialUpsellState
import ui.premium.recording.RecordingReactivateUpsellState

// The rest of ResortUpdateReducer: kinds 0, 4, 8, 9, 11, 12, 18, 20, 21, 22, 23, 26, 27, which no file in the tree constructs; they name
// classes not in the build (LabelComparator, UserAuthStatus, AvatarResponse, BillingResponse, ...) or fields the built
// states type otherwise (googleAuthRequest, OnboardingLoginState.passwordResetRequest, the upsell states' resort). Each goes back into the
// `when` of ResortUpdateReducer.kt once a caller needs it and its names compile.
private fun ResortUpdateReducer.rest(p1: Any?): Any? {
    // The branch is chosen by kind alone. A mismatched oldState or newState fails its cast with
    // ClassCastException. Generic arguments such as Async<Unit> are not checked at run time,
    // because Kotlin erases them.
    return when (kind) {
            0 -> {
                val oldPair = oldState as Pair<String, *>
                val newPair = newState as Pair<String, *>
                // Only the two first elements reach the comparator, so the second elements never
                // affect the result.
                return LabelComparator().compare(oldPair.first, newPair.first)
            }
            4 -> {
                val googleAuthRequest = newState as Async<Unit>
                // copy keeps every other field of the old state and swaps in the new request,
                // leaving the old state object as it was. The other copy branches below follow the
                // same pattern.
                with(oldState as OnboardingAuthState) { return copy(googleAuthRequest = googleAuthRequest) }
            }
            8 -> {
                val passwordResetRequest = newState as Async<Unit>
                with(oldState as OnboardingLoginState) { return copy(passwordResetRequest = passwordResetRequest) }
            }
            9 -> {
                // OnboardingLoginState has two request fields, and kinds 8 and 9 each replace only
                // their own, so updating one leaves the other as it was.
                val authRequest = newState as Async<UserAuthStatus>
                with(oldState as OnboardingLoginState) { return copy(authRequest = authRequest) }
            }
            11 -> {
                val avatarUpload = newState as Async<AvatarResponse>
                with(oldState as OnboardingMeltaVioState) { return copy(avatarUpload = avatarUpload) }
            }
            12 -> {
                val updateAccountResponse = newState as Async<UpdateAccountResponse>
                with(oldState as OnboardingMeltaVioState) { return copy(updateAccountResponse = updateAccountResponse) }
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
                // Kinds 22 and 23 store the same kind of Async resort list in the resort field of
                // two different upsell states.
                val resort = newState as Async<List<Resort>>
                with(oldState as RecordingMapsTrialUpsellState) { return copy(resort = resort) }
            }
            23 -> {
                val result = newState as Async<List<Resort>>
                with(oldState as RecordingReactivateUpsellState) { return copy(resort = result) }
            }
            26 -> {
                // Only the Int of the old pair is kept. Its String is dropped and the new event
                // list takes its place, so (7, "x") with events e gives 7 to e.
                val (id, _) = oldState as Pair<Int, String>
                val events = newState as List<RecordingEvent>
                return id to events
            }
            27 -> {
                val events = newState as List<MeltaVioEvent>
                with(oldState as MeltaVioDialogState) { return copy(events = events) }
            }
        else -> throw IllegalArgumentException("ResortUpdateReducer kind $kind is not in the build")
    }
}

// The final branch of ResortUpdateReducer (no caller in the tree builds it):
private fun ResortUpdateReducer.restOther(arg: Any?): Any? =
    when (kind) {
            else -> {
                // A null or blank query matches every filter. Otherwise only a ResortNameSearch
                // can match, through a case-insensitive substring test on the resort name. For
                // example, "peak" matches a resort named "North Peak". A ResortOtherSearch never
                // matches a non-blank query.
                val queryString = newState as CharSequence?
                with(oldState as ResortSearchFilter) {
                    return queryString == null || queryString.isBlank() || when (oldState) {
                        is ResortNameSearch -> oldState.resort.name.contains(queryString, ignoreCase = true)
                        is ResortOtherSearch -> false
                        else -> false
                    }
                }
            }
    }
