/*
 * Function object whose behaviour is fixed by index: 0 opens a share dialog for the
 * OverallSummaryState passed in, 1 applies a MapInset to the map's FocusPinsState feature, and any
 * other index returns a Resort's localized name. Index 0 builds a SeasonCard when the state is for
 * a season, otherwise a LifetimeCard. The card goes to ShareDialogFragment.createProvider, and the
 * result gets r1 with fragment.u0(). Each branch casts p1 without a check, so callers must pass
 * the type their index expects or a ClassCastException is thrown.
 */
package app.summary

import librarymembers.*
import M2.h0_2
import app.activity.seasonDisplayName
import app.activity.seasonFormattedName
import app.db.Activity2
import app.db.Resort
import app.db.Season
import app.friends.IxdaRiaStatTypes
import app.guide.SortComparator
import app.map3.FocusPinsState
import app.map3.MapInset
import app.resort2.LifetimeCard
import app.resort2.SeasonCard
import app.resort2.ShareDialogFragment
import app.stats2.localizedName
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.logbook.summary.RodeWithSummary
import com.zalmetix.slopes.ui.logbook.summary.overall.OverallSummaryFragment

class SummaryStateAction(private val fragment: OverallSummaryFragment, private val index: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Branches 0 and 1 act and return Unit; the default branch returns the resort name
        // localized through the fragment's languageManager.
        return when (index) {
            0 -> {
                val state = p1 as OverallSummaryState
                val activities = state.activities
                // Nothing is shared unless activities is an h0_2, yet the branch still returns
                // Unit.
                if (activities is h0_2<*>) {
                    if (state.isSeason) {
                        val seasonResult = state.season
                        // In season mode, a season that is not an h0_2 means no dialog is shown.
                        if (seasonResult is h0_2<*>) {
                            val season = seasonResult.c as Season
                            val title = fragment.resources.getString(R.string.share_just_friends_season_name, season.seasonFormattedName())
                            val activityIds = (activities.c as Iterable<Activity2>).map { a -> a.id }
                            var stats = IxdaRiaStatTypes(emptyList())
                            // Friend id and name handed to SeasonCard; both stay empty strings
                            // when rodeWithStats is not an h0_2 or yields no distinct stats.
                            var filterNames = "" to ""
                            val rodeWithStats = state.rodeWithStats
                            if (rodeWithStats is h0_2<*>) {
                                stats = IxdaRiaStatTypes((rodeWithStats.c as RodeWithSummary).copyStats())
                                // Only the first distinct stat supplies the friend id and name.
                                filterNames = stats.distinctStats().firstOrNull()?.let { s -> s.friendId to s.name } ?: ("" to "")
                            }
                            ShareDialogFragment.createProvider(SeasonCard(season.id, title, activityIds, stats, filterNames.first, filterNames.second)).r1(fragment.u0(), null)
                        }
                    } else {
                        // The order from SortComparator(21) decides which activities count as
                        // first and last when the title is built.
                        val sortedActivities = (activities.c as Iterable<Activity2>).sortedWith(SortComparator(21))
                        val title = if (sortedActivities.isNotEmpty()) {
                            val allSeasons = state.allSeasons
                            if (allSeasons is h0_2<*>) {
                                val seasons = allSeasons.c as List<Season>
                                if (sortedActivities.isNotEmpty()) {
                                    val first = seasons.firstOrNull { s -> s.id == sortedActivities.first().season }
                                    val last = seasons.firstOrNull { s -> s.id == sortedActivities.last().season }
                                    if (first != null && last != null) {
                                        // Example: if the first sorted activity has season A and
                                        // the last has season B, the title is the date-range
                                        // string with both display names; if both are in A, it is
                                        // the season-name string with A alone.
                                        if (first.id != last.id) {
                                            fragment.resources.getString(R.string.share_just_friends_date_range, first.seasonDisplayName(), last.seasonDisplayName())
                                        } else {
                                            fragment.resources.getString(R.string.share_just_friends_season_name, first.seasonDisplayName())
                                        }
                                    } else {
                                        // The title falls back to the overall-stats string when
                                        // either season id is absent from allSeasons, when
                                        // allSeasons is not an h0_2, or when there are no
                                        // activities.
                                        fragment.resources.getString(R.string.overall_stats)
                                    }
                                } else {
                                    fragment.resources.getString(R.string.overall_stats)
                                }
                            } else {
                                fragment.resources.getString(R.string.overall_stats)
                            }
                        } else {
                            fragment.resources.getString(R.string.overall_stats)
                        }
                        ShareDialogFragment.createProvider(LifetimeCard(title, sortedActivities.map { a -> a.id })).r1(fragment.u0(), null)
                    }
                }
                Unit
            }
            1 -> {
                val inset = p1 as MapInset
                // Does nothing when the map host has no FocusPinsState feature.
                fragment.mapHost.findFeature(FocusPinsState::class.java)?.applyInset(inset)
                Unit
            }
            else -> {
                (p1 as Resort).localizedName(fragment.languageManager)
            }
        }
    }
}
