package com.zalmetix.slopes.ui.logbook.summary

import account.AmazonAccessTokenRequest
import app.account.auth.ChangePasswordState
import app.account.auth.ForgotPasswordState
import app.account.auth.LoginState
import account.RegistrationRequest
import app.account.auth.RegistrationState
import account.ResetPasswordRequest
import app.account.auth.ResetPasswordState
import app.account.auth.TermsState
import com.airbnb.mvrx.Async
import family.AcceptInviteResult
import family.CreateFamilyResult
import family.DeclineInviteResult
import app.family.ManageFamilyState
import family.RemoveResult

// Parked kinds 3, 13, 14, 15, 16, 17, 18, 24, 26, 27 of SummaryStateReducer (session 6, issue11; kind 21 is in the build since session 30): no caller in the tree constructs them, or they wait for
// names no part supplies yet; verbatim, held under another name so it never clashes while it waits.
private class SummaryStateReducerRestL30(val kind: Int, val first: Any?, val second: Any?, val third: Any?) {
    fun invoke(p1: Any?): Any? {
        return when (kind) {
        3 -> (state as SummaryState).copy(resortAsync = async as Async<List<Resort>>)
        13 -> (state as SummaryState).copy(timelineAsync = async as Async<Timeline>)
        // This index builds a fresh state and ignores the incoming one, so any other fields are
        // reset to their constructor defaults; index 15 and index 24 do the same.
        14 -> ChangePasswordState(plainLambdaResult = async as Async<Unit>)
        15 -> ForgotPasswordState(message = async as Async<String>)
        16 -> (state as LoginState).copy(authRequest = async as Async<AmazonAccessTokenRequest>)
        // Indices 16 and 17 write the same field, as do 18 and 19.
        17 -> (state as LoginState).copy(authRequest = async as Async<AmazonAccessTokenRequest>)
        18 -> (state as RegistrationState).copy(request = async as Async<RegistrationRequest>)
        24 -> TermsState(signTermsResult = async as Async<Unit>)
        26 -> (state as ManageFamilyState).copy(
            declineInviteResult = async as Async<DeclineInviteResult>
        )
        27 -> (state as ManageFamilyState).copy(
            createFamilyResult = async as Async<CreateFamilyResult>
        )
            else -> throw IllegalArgumentException()
        }
    }
}

// Parked kinds 3, 13, 14, 15, 16, 17, 18, 19, 20, 21, 24, 25, 26, 27, 28 of SummaryStateReducer (session 6, issue11): no caller in the tree constructs them, or they wait for
// names no part supplies yet; verbatim, held under another name so it never clashes while it waits.
private class SummaryStateReducerRestL22(val kind: Int, val first: Any?, val second: Any?, val third: Any?) {
    fun invoke(p1: Any?): Any? {
        return when (kind) {
        3, 13, 14, 15, 16, 17, 18, 21, 24, 26, 27 -> throw IllegalArgumentException("SummaryStateReducer kind ${caseIndex} waits in SummaryStateReducer.2.kt")
        19 -> (state as RegistrationState).copy(request = async as Async<RegistrationRequest>)
        20 -> (state as ResetPasswordState).copy(request = async as Async<ResetPasswordRequest>)
        25 -> (state as ManageFamilyState).copy(
            acceptInviteResult = async as Async<AcceptInviteResult>
        )
        // Any index other than 0 to 28, including a negative one, falls through to the else branch
        // and is treated as the family invite result.
        28 -> (state as ManageFamilyState).copy(removeResult = async as Async<RemoveResult>)
            else -> throw IllegalArgumentException()
        }
    }
}


// Parked kinds 2, 4, 5, 7, 8, 10 and the else branch of SummaryStateReducer (kinds 0 and 1, the timeline and the best times, and session 19: kind 12, the
// day's rode-with stats, and kinds 22/23, the avatar upload, moved into the build); these wait for the
// summary state's older fields (summaryAsync, mapData as SummaryMap, liftAsync, ...); verbatim, held
// under another name so it never clashes while it waits.
private class SummaryStateReducerRest12(private val caseIndex: Int) : (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(state: Any?, async: Any?): Any? = when (caseIndex) {
        // Each index writes exactly one field and leaves the rest of the copied state as it was.
        2 -> (state as SummaryState).copy(actions = async as Async<SummaryActions>)
        0, 1, 6, 9, 11, 3, 13, 14, 15, 16, 17, 18, 19, 20, 21, 24, 25, 26, 27, 28 -> throw IllegalArgumentException("SummaryStateReducer kind ${caseIndex} waits in SummaryStateReducer.2.kt")
        4 -> (state as SummaryState).copy(mapData = async as Async<SummaryMap>)
        // Indices 5 and 7 write the same field, as do 6 and 8, so two sources for one field
        // overwrite each other and the last result stored wins.
        5 -> (state as SummaryState).copy(
            averageHeartRateDuringRuns = async as Async<AverageHeartRateDuringRuns>
        )
        // (Session 24: kind 6, the heart-rate summary, and kind 11, the day's photos, are in the build.)
        7 -> (state as SummaryState).copy(
            averageHeartRateDuringRuns = async as Async<AverageHeartRateDuringRuns>
        )
        8 -> (state as SummaryState).copy(heartRateSummary = async as Async<HeartRateSummary>)
        // (Kind 9, the day's activity-type breakdowns, is in the build since session 24.)
        10 -> (state as SummaryState).copy(liftAsync = async as Async<List<ByLiftSummary>>)
        else -> (state as ManageFamilyState).copy(inviteToFamilyResult = async as Async<Unit>)
    }
}
