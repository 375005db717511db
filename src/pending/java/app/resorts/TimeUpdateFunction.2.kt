// Parked kind of app.resorts.TimeUpdateFunction (no caller builds kind 0; app.resorts.ResortState has
// no splitTime; the built kind 4, which TimeRangeUpdater builds, sets EditActivityState's splitTime).
// Verbatim from the first commit, for the when (TIME_UPDATE) of invoke:
//
//            0 -> {
//                val time = location
//                val currentTe = p1 as ResortState
//
//                // Throws when location is null.
//                currentTe.copy(splitTime = time!!)
//
//            }
