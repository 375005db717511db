package app.guide
import android.animation.ObjectAnimator
import app.activity.WeatherUpdate
import app.db.UserCollection
import app.dispatch.InboxState
import app.dispatch.InboxViewModel
import app.highlights.FadeListener
import app.highlights.HighlightsDialogFragment
import app.highlights.HighlightsState
import app.highlights.HighlightsViewModel
import app.library.LibraryListRow
import app.library.LibraryListState
import app.library.LibraryListViewModel
import app.garvatec.GarvaTecState
import app.records.CountryVisits
import app.records.ResortVisits
import com.zalmetix.slopes.ui.widget.BlurButton

// The rest of StateReducer: kinds 0, 1, 2, 4, 5, 6, 7, 11, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, which no file in the tree constructs. Each goes back into the
// `when` of StateReducer.kt once a caller needs it and its names compile.
private fun StateReducer.rest(p1: Any?): Any? {
    return when (case) {
            0 -> {
                val state = first as GuideState
                val list = second as List<*>
                val companion = GuideHomeViewModel.companion
                return state.copy(recents = list)
            }

            1 -> {
                val state = first as GuideState
                // The cast is unchecked, so keys and values are not verified here. A wrong value
                // type only fails where an entry is read as Long.
                val map = second as Map<*, Long>
                val companion = GuideHomeViewModel.companion
                return state.copy(visitCounts = map)
            }

            2 -> {
                val state = first as GuideState
                val count = second as Long
                val companion = GuideHomeViewModel.companion
                return state.copy(collectionCount = count)
            }

            4 -> {
                val state = first as GuideState
                val unread = second as Boolean
                val companion = GuideHomeViewModel.companion
                return state.copy(hasUnreadNotifications = unread)
            }

            5 -> {
                val state = first as GuideState
                val update = second as WeatherUpdate
                val companion = GuideHomeViewModel.companion
                return state.copy(
                    weather = update.weather,
                    weatherStrings = update.weatherStrings
                )
            }

            // Higher count first, then by name
            6 -> {
                val left = first as CountryVisits
                val right = second as CountryVisits
                return when {
                    // Orders by count descending, then by country name ascending. With counts 5
                    // and 3, 3.compareTo(5) is -1, so the 5 sorts first. Names compare as
                    // case-sensitive String ordering.
                    left.count == right.count -> left.country.name.compareTo(right.country.name)
                    else -> right.count.compareTo(left.count)
                }
            }

            7 -> {
                val left = first as ResortVisits
                val right = second as ResortVisits
                return when {
                    // Same ordering as the country comparator: the higher count comes first, and
                    // equal counts sort by resort name.
                    left.count == right.count -> left.resortName.compareTo(right.resortName)
                    else -> right.count.compareTo(left.count)
                }
            }

            11 -> {
                val button = first as BlurButton
                val startAlpha = second as Float
                val companion = HighlightsDialogFragment.Companion
                // Case 11 returns an animator rather than a state. ofFloat does not start it, so
                // the caller must. It runs the button's alpha from the given start up to 1.0, so a
                // start of 1.0 gives no visible change.
                return ObjectAnimator.ofFloat(button, "alpha", startAlpha, 1.0f).apply {
                    addListener(FadeListener(1, button))
                }
            }

            17 -> {
                val state = first as HighlightsState
                val async = second as M2.b_2<*>
                val flags = HighlightsViewModel.flags
                return state.copy(mostTimeOnRunsActivity = async)
            }

            18 -> {
                val state = first as HighlightsState
                val async = second as M2.b_2<*>
                val flags = HighlightsViewModel.flags
                return state.copy(activities = async)
            }

            19 -> {
                val state = first as HighlightsState
                val async = second as M2.b_2<*>
                val flags = HighlightsViewModel.flags
                return state.copy(stats = async)
            }

            20 -> {
                val state = first as HighlightsState
                val async = second as M2.b_2<*>
                val flags = HighlightsViewModel.flags
                return state.copy(mostTimeOnRunsResortName = async)
            }

            21 -> {
                val state = first as HighlightsState
                val async = second as M2.b_2<*>
                val flags = HighlightsViewModel.flags
                return state.copy(countryVisits = async)
            }

            22 -> {
                val state = first as HighlightsState
                val async = second as M2.b_2<*>
                val flags = HighlightsViewModel.flags
                return state.copy(yourWorldStats = async)
            }

            23 -> {
                val state = first as HighlightsState
                val async = second as M2.b_2<*>
                val flags = HighlightsViewModel.flags
                return state.copy(socialStats = async)
            }

            24 -> {
                val state = first as HighlightsState
                val async = second as M2.b_2<*>
                val flags = HighlightsViewModel.flags
                return state.copy(highlightWinterHeadquarters = async)
            }

            25 -> {
                val state = first as HighlightsState
                val async = second as M2.b_2<*>
                val flags = HighlightsViewModel.flags
                return state.copy(highlightStatSummary = async)
            }

            26 -> {
                val state = first as InboxState
                val async = second as M2.b_2<*>
                val flags = InboxViewModel.flags
                return state.copy(notifications = async)
            }

        else -> throw IllegalArgumentException("StateReducer kind $case is not in the build")
    }
}

// The final branch of StateReducer (no caller in the tree builds it):
private fun StateReducer.restOther(arg: Any?): Any? =
    when (case) {
            else -> {
                // Any case outside 0..28 lands here and is treated as a GarvaTecState update of
                // start.
                val state = first as GarvaTecState
                val async = second as M2.b_2<*>
                return state.copy(start = async)
            }
    }
