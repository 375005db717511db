package app.summary

import app.async.mergeWithPrevious
import app.bridge2.OptionalValue
import app.cancel.TwoArgFunction
import app.filter.LiveResortRepository
import app.logbook.timeline.TimelineState
import app.map.search.MapSearchState
import app.onboarding.OnboardingAuthState
import app.onboarding.OnboardingLoginState
import app.onboarding.OnboardingMeltaVioState
import app.onboarding.OnboardingRegistrationState
import app.pass.PassValueCalculatorState
import app.util7.NaturalOrderComparator

// Parked kinds 0, 1, 2, 4, 6, 7, 8, 9, 15, 16, 17, 18, 19, 20, 21, 23, 24, 25, 27 of StateReducer (session 6, issue11): no caller in the tree constructs them, or they wait for
// names no part supplies yet; verbatim, held under another name so it never clashes while it waits.
private class StateReducerRestL29(val kind: Int, val first: Any?, val second: Any?, val third: Any?) {
    fun invoke(p1: Any?): Any? {
        return when (kind) {
        0 -> (o1 as OverallSummaryState).copy(liftStatuses = o2 as OptionalValue<List<LiftStatus>?>)
        1 -> (o1 as OverallSummaryState).copy(groomingStatuses = o2 as OptionalValue<List<GroomingStatus>?>)
        2 -> (o1 as OverallSummaryState).copy(webcams = o2 as OptionalValue<List<Webcam>?>)
        4 -> (o1 as PassValueCalculatorState).copy(snow = o2 as OptionalValue<List<DayInSeason>>)
        6 -> (o1 as TimelineState).copy(activeChart = (o2 as OptionalValue<ChartType?>))
        7 -> (o1 as TimelineState).copy(chartData = o2 as OptionalValue<ChartData?>)
        8 -> (o1 as TimelineState).copy(chartRows = o2 as OptionalValue<ChartRows?>)
        9 -> (o1 as TimelineState).copy(minMaxElevations = (o2 as OptionalValue<MinMaxElevations?>))
        // Kinds 12 to 14 return a list from the repository, not a state.
        // Returns an Int ordering. Only the String keys are compared, so pairs with equal keys
        // order as 0 whatever their second values.
        15 -> NaturalOrderComparator().compare((o1 as Pair<String, *>).first, (o2 as Pair<String, *>).first)
        16 -> (o1 as MapSearchState).copy(resorts = (o2 as OptionalValue<List<PrincipalResort?>?>))
        17 -> (o1 as MapSearchState).copy(resortInfo = (o2 as OptionalValue<ResortInfo?>))
        18 -> (o1 as MapSearchState).copy(resortWeather = (o2 as OptionalValue<ResortWeather?>))
        // Keeps the first element of o1 and takes o2 as the new second.
        19 -> Pair((o1 as Pair<*, *>).first, o2 as List<*>)
        20 -> (o1 as OnboardingAuthState).copy(phoneNumber = o2 as OptionalValue<String?>)
        21 -> (o1 as OnboardingAuthState).copy(country = o2 as OptionalValue<Country?>)
        23 -> (o1 as OnboardingAuthState).copy(error = o2 as OptionalValue<String?>)
        24 -> (o1 as OnboardingLoginState).copy(type = o2 as OptionalValue<Int>)
        25 -> (o1 as OnboardingLoginState).copy(seasonPassEligible = o2 as OptionalValue<Boolean>)
        27 -> (o1 as OnboardingMeltaVioState).copy(wantFriendHelp = o2 as OptionalValue<Boolean>)
            else -> throw IllegalArgumentException()
        }
    }
}

// Parked kinds 0, 1, 2, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 23, 24, 25, 27 of StateReducer (session 6, issue11): no caller in the tree constructs them, or they wait for
// names no part supplies yet; verbatim, held under another name so it never clashes while it waits.
private class StateReducerRestL26(val kind: Int, val first: Any?, val second: Any?, val third: Any?) {
    fun invoke(p1: Any?): Any? {
        return when (kind) {
        0, 1, 2, 4, 6, 7, 8, 9, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 23, 24, 25, 27 -> throw IllegalArgumentException("StateReducer kind ${kind} waits in StateReducer.2.kt")
        5 -> (o1 as PassValueCalculatorState).copy(summary = o2 as OptionalValue<PassSummary?>)
        // The new value goes to mergeWithPrevious together with the current heartRateDetails
        // instead of replacing it outright. Kind 11 does the same.
        10 -> (o1 as TimelineState).copy(heartRateDetails = mergeWithPrevious(o2 as OptionalValue<HeartRateDetails?>, o1.heartRateDetails))
        11 -> (o1 as TimelineState).copy(heartRateDetails = mergeWithPrevious(o2 as OptionalValue<HeartRateDetails?>, o1.heartRateDetails))
            else -> throw IllegalArgumentException()
        }
    }
}

