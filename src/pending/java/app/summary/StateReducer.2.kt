package app.summary

import com.airbnb.mvrx.Async
import app.cancel.TwoArgFunction
import app.filter.LiveResortRepository
import app.logbook.timeline.TimelineState
import app.map.search.MapSearchState
import app.onboarding.OnboardingAuthState
import app.onboarding.OnboardingLoginState
import app.onboarding.OnboardingMeltaVioState
import app.onboarding.OnboardingRegistrationState
import app.pass.PassValueCalculatorState

// Parked kinds 0, 1, 2, 4, 6, 7, 8, 9, 16, 17, 18, 20, 21, 23, 24, 25, 27 of StateReducer (session 6, issue11): no caller in the tree constructs them, and
// their states have no field of the copied name (kinds 10, 11, 15 and 19 are in StateReducer.kt); verbatim, held under another name so it never clashes while it waits.
private class StateReducerRestL29(val kind: Int, val first: Any?, val second: Any?, val third: Any?) {
    fun invoke(p1: Any?): Any? {
        return when (kind) {
        0 -> (o1 as OverallSummaryState).copy(liftStatuses = o2 as Async<List<LiftStatus>?>)
        1 -> (o1 as OverallSummaryState).copy(groomingStatuses = o2 as Async<List<GroomingStatus>?>)
        2 -> (o1 as OverallSummaryState).copy(webcams = o2 as Async<List<Webcam>?>)
        4 -> (o1 as PassValueCalculatorState).copy(snow = o2 as Async<List<DayInSeason>>)
        6 -> (o1 as TimelineState).copy(activeChart = (o2 as Async<ChartType?>))
        7 -> (o1 as TimelineState).copy(chartData = o2 as Async<ChartData?>)
        8 -> (o1 as TimelineState).copy(chartRows = o2 as Async<ChartRows?>)
        9 -> (o1 as TimelineState).copy(minMaxElevations = (o2 as Async<MinMaxElevations?>))
        16 -> (o1 as MapSearchState).copy(resorts = (o2 as Async<List<PrincipalResort?>?>))
        17 -> (o1 as MapSearchState).copy(resortInfo = (o2 as Async<ResortInfo?>))
        18 -> (o1 as MapSearchState).copy(resortWeather = (o2 as Async<ResortWeather?>))
        20 -> (o1 as OnboardingAuthState).copy(phoneNumber = o2 as Async<String?>)
        21 -> (o1 as OnboardingAuthState).copy(country = o2 as Async<Country?>)
        23 -> (o1 as OnboardingAuthState).copy(error = o2 as Async<String?>)
        24 -> (o1 as OnboardingLoginState).copy(type = o2 as Async<Int>)
        25 -> (o1 as OnboardingLoginState).copy(seasonPassEligible = o2 as Async<Boolean>)
        27 -> (o1 as OnboardingMeltaVioState).copy(wantFriendHelp = o2 as Async<Boolean>)
            else -> throw IllegalArgumentException()
        }
    }
}

// Parked kind 5 of StateReducer (session 6, issue11): no caller in the tree constructs it, and
// PassValueCalculatorState has no summary (PassSummary has no file); verbatim, held under another name so it never clashes while it waits.
private class StateReducerRestL26(val kind: Int, val first: Any?, val second: Any?, val third: Any?) {
    fun invoke(p1: Any?): Any? {
        return when (kind) {
        0, 1, 2, 4, 6, 7, 8, 9, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 23, 24, 25, 27 -> throw IllegalArgumentException("StateReducer kind ${kind} waits in StateReducer.2.kt")
        5 -> (o1 as PassValueCalculatorState).copy(summary = o2 as Async<PassSummary?>)
            else -> throw IllegalArgumentException()
        }
    }
}

