// Parked kinds of app.resort.SetStateFunction (no caller builds them; ResortState has no items
// field and its weatherStrings is not a list; UpcomingTripState's resorts are Async; kind 15 is in the build). Verbatim from the first commit, for the when (caseId)
// of SetStateFunction.invoke:
//
//            1 -> (arg as ResortState).copy(items = value as List<Nothing>)
//            2 -> (arg as ResortState).copy(weatherStrings = value!! as List<Nothing>)
//            16 -> (arg as UpcomingTripState).copy(resorts = value as List<Nothing>)
