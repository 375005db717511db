/*
 * Callback that either opens the year-in-review dialog or derives a new timeline state with a
 * selected item, time and sensor values. Two constructors store their arguments in the same
 * generic fields under different meanings, and invoke casts them back according to mode. The
 * timeline constructor always sets mode 2. The dialog constructor takes its mode from the caller,
 * where 0 expects a friend list and 1 expects a Throwable. Mode 2 returns a new TimelineState, and
 * the dialog modes return Unit.
 */
package app.highlights

import app.activity2.Climb
import app.activity2.LiftAction
import app.activity2.RunAction
import app.activity2.TimelineData
import app.activity2.TimelineItem
import app.activity2.UnknownAction
import app.altitude.ScrubbedLocation
import com.airbnb.mvrx.Success
import app.flow.suspend.ViewModelUtils
import app.lift.LiftMatcher
import app.logbook.timeline2.TimelineState
import app.logging.Logger3
import app.model.ScrubbedHeartRate
import app.model2.YearDuration
import com.zalmetix.slopes.MainActivity
import highlights.HighlightsDialogFragment
import java.io.Serializable
import java.time.Instant

// Mode 0: friends loaded, show the year in review.
// Mode 1: loading friends failed, show the year in review without them.
// Mode 2: timeline state update for the selected item.
class YearReviewLambda : Function1<Any?, Any?> {
    /**
     * Field meaning depends on the constructor. For the timeline, index is the item position,
     * start the time to show, target the location, extra the friend locations and payload the
     * heart rate. For the dialog, index is the year, target the activity, extra the end instant
     * and payload the label.
     */
    val mode: Int
    val index: Int
    val start: Instant
    val target: Any?
    val extra: Serializable
    val payload: Any?

    constructor(index: Int, start: Instant, location: ScrubbedLocation?, friendLocations: LinkedHashMap<*, *>, heartRate: ScrubbedHeartRate?) {
        mode = 2
        this.index = index
        this.start = start
        target = location
        extra = friendLocations
        payload = heartRate
    }

    constructor(manager: HighlightsManager, mainActivity: MainActivity, year: Int, fromInstant: Instant, toInstant: Instant, yearLabel: String, mode: Int) {
        this.mode = mode
        target = mainActivity
        index = year
        start = fromInstant
        extra = toInstant
        payload = yearLabel
    }

    override operator fun invoke(item: Any?): Any? {
        return when (mode) {
            0 -> {
                val mainActivity = target as MainActivity
                val toInstant = extra as Instant
                val yearLabel = payload as String
                val friends = item as List<String>
                // The year and both instants go into the dialog arguments as given; only the
                // friend list comes from the loaded result.
                val duration = YearDuration(index, start, toInstant, friends, yearLabel)
                val fragment = HighlightsDialogFragment()
                fragment.setArguments(ViewModelUtils.toBundle(duration))
                fragment.show(mainActivity.getSupportFragmentManager(), null)
                Unit
            }
            1 -> {
                val mainActivity = target as MainActivity
                val toInstant = extra as Instant
                val yearLabel = payload as String
                val error = item as Throwable
                Logger3.instance.error(error, "Error loading friends for year in review")
                // After the error is logged, the dialog still opens, with an empty friend list.
                val duration = YearDuration(index, start, toInstant, emptyList(), yearLabel)
                val fragment = HighlightsDialogFragment()
                fragment.setArguments(ViewModelUtils.toBundle(duration))
                fragment.show(mainActivity.getSupportFragmentManager(), null)
                Unit
            }
            else -> {
                val location = target as ScrubbedLocation?
                val friendLocations = extra as LinkedHashMap<*, *>
                val heartRate = payload as ScrubbedHeartRate?
                val state = item as TimelineState
                // data.value is null until timeline data has loaded, and then no item can be
                // selected.
                val items = (state.data.value as TimelineData?)?.timelineItems
                // getOrNull returns null for an index outside the list, such as index 5 in a
                // three-item list, which leads to the branch that only sets the time.
                val activeAction = if (items != null) items.getOrNull(index) as TimelineItem? else null

                val pairs = activeAction is RunAction
                val skiClimb = activeAction is Climb

                // Whichever branch is taken, a second copy then replaces location and heart rate
                // only when the new values are non-null, while friend locations are always
                // replaced.
                when {
                    pairs || skiClimb -> {
                        // Runs and climbs also get their position among LiftMatcher's item list,
                        // and indexOf gives -1 if the item is not in that list. items is non-null
                        // here because a matched action was taken from it.
                        state.copy(activeItem = activeAction, activeCompareItemIndex = LiftMatcher.toItemList(items!!).indexOf(activeAction), time = start)
                    }
                    activeAction is LiftAction || activeAction is UnknownAction -> {
                        // Lifts and unknown actions become active without a new compare index, so
                        // the previous index is kept.
                        state.copy(activeItem = activeAction, time = start)
                    }
                    else -> {
                        // With no matching item, the active item stays unchanged and only the time
                        // moves.
                        state.copy(time = start)
                    }
                }.copy(
                    location = if (location != null) Success(location) else state.location,
                    friendLocations = Success(friendLocations),
                    heartRate = if (heartRate != null) Success(heartRate) else state.heartRate
                )
            }
        }
    }
}
