// Parked kinds of app.resort.SetStateFunction (no caller builds them; ResortState has no items
// field and its weatherStrings is not a list; kinds 15 and 16 are in the build, their lists wrapped
// in Success for UpcomingTripState's Async fields). Verbatim from the first commit, for the when (caseId)
// of SetStateFunction.invoke:
//
//            1 -> (arg as ResortState).copy(items = value as List<Nothing>)
//            2 -> (arg as ResortState).copy(weatherStrings = value!! as List<Nothing>)
