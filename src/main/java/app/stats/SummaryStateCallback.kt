/*
 * Acts as a one-argument function whose behaviour and expected argument type are fixed by index.
 * Index 0 takes an OverallSummaryState, which SummaryItemClickHandler's branch 6 subscribes
 * through observe. It opens a ShareDialogFragment: a season summary with optional rode-with stats,
 * or a lifetime summary titled from the first and last activities' seasons. Index 1 applies a
 * Double as bottom padding to the map host's BaseMapEntry. Every other index returns a resort
 * display name from a Location or Resort.
 */
package app.stats

import com.airbnb.mvrx.Success
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.logbook.summary.overall.OverallSummaryFragment
import app.ixdaria.IxdaRiaStatTypes
import app.map3.BaseMapEntry
import app.activity3.Resort
import app.model2.ActivityNotificationFactory
import app.model2.resolveName
import app.activity2.SeasonDates
import app.share.LifetimeSummary
import app.share.Season as SeasonSummary
import app.share.ShareDialogFragment
import app.logbook.search.SortComparator

class SummaryStateCallback(
    val fragment: OverallSummaryFragment,
    val index: Int
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (index) {
            0 -> {
                // Any argument that is not an OverallSummaryState throws ClassCastException, and
                // nothing is shown unless activities is a Success.
                val overallSummaryState = p1 as OverallSummaryState
                (overallSummaryState.activities as? Success)?.let {
                    val activities = it()
                    // Season mode also needs season to be a Success with a non-null value,
                    // otherwise no dialog opens.
                    if (overallSummaryState.isSeason) {
                        // Share a single season, including the first friend it was ridden with
                        (overallSummaryState.season as? Success)?.invoke()?.let { season ->
                            val seasonTitle = this.fragment.resources.getString(R.string.share_season_title, SeasonDates.seasonName(season))
                            // Ids keep the order of the activities list, since this branch does
                            // not sort.
                            val mutableList = activities.map { activity -> activity.id }
                            var ixdaRiaStatTypes = IxdaRiaStatTypes(emptyMap())
                            // These defaults stay when rodeWithStats is not a Success or when it
                            // has no friend entries.
                            var pair = Pair("", "")
                            (overallSummaryState.rodeWithStats as? Success)?.let { rodeWithStats ->
                                ixdaRiaStatTypes = IxdaRiaStatTypes(rodeWithStats().convertStats())
                                // Only the first entry of distinctByFriend supplies the friend id
                                // and name, while the full stats object is still passed to the
                                // summary.
                                pair = ixdaRiaStatTypes.distinctByFriend.firstOrNull()?.let { ixdaRiaStat ->
                                    Pair(ixdaRiaStat.friendId, ixdaRiaStat.name)
                                } ?: Pair("", "")
                            }
                            val (id1, displayName) = pair
                            val companion = ShareDialogFragment
                            val dlg =
                                companion.create(SeasonSummary(season.id, seasonTitle, mutableList, ixdaRiaStatTypes, id1, displayName))
                            // The dialog is shown through the summary fragment's child fragment
                            // manager with no tag.
                            dlg.show(this.fragment.childFragmentManager, null)
                        }
                    } else {
                        // Share all activities, titled by the seasons of the first and last one
                        val list = activities.sortedWith(SortComparator(7))
                        // With the first sorted activity in season A and the last in season B, A
                        // different from B gives the two-season title from both short names and A
                        // equal to B gives the single-season title. An empty list, allSeasons not
                        // being a Success, or either season id missing from allSeasons all fall
                        // back to ski_date_range.
                        val seasonTitle = if (list.isNotEmpty()) {
                            (overallSummaryState.allSeasons as? Success)?.invoke()?.let { allSeasons ->
                                val seasonSelectedForBounds = allSeasons.firstOrNull { it.id == list.first().season }
                                val seasonSelectedForBounds2 = allSeasons.firstOrNull { it.id == list.last().season }
                                if (seasonSelectedForBounds != null && seasonSelectedForBounds2 != null) {
                                    if (seasonSelectedForBounds.id != seasonSelectedForBounds2.id) {
                                        this.fragment.resources.getString(R.string.share_lifetime_title_seasons,
                                            SeasonDates.seasonShortName(seasonSelectedForBounds), SeasonDates.seasonShortName(
                                                seasonSelectedForBounds2
                                            )
                                        )
                                    } else {
                                        // Unlike the season branch above, which uses seasonName,
                                        // the lifetime title uses seasonShortName.
                                        this.fragment.resources.getString(R.string.share_season_title, SeasonDates.seasonShortName(seasonSelectedForBounds))
                                    }
                                } else {
                                    this.fragment.resources.getString(R.string.ski_date_range)
                                }
                            } ?: this.fragment.resources.getString(R.string.ski_date_range)
                        } else {
                            this.fragment.resources.getString(R.string.ski_date_range)
                        }
                        val companion = ShareDialogFragment
                        // Ids follow the sorted order, unlike the season branch.
                        val mutableList = list.map { activity -> activity.id }
                        val dlg = companion.create(LifetimeSummary(seasonTitle, mutableList))
                        dlg.show(this.fragment.childFragmentManager, null)
                    }
                }
            }
            1 -> {
                // Index 1 expects a Double; if no BaseMapEntry host is found, the padding call is
                // skipped.
                val doubleValue = p1 as Double
                this.fragment.mapHost.findHostOfType(BaseMapEntry::class.java)
                    ?.setBottomPadding(doubleValue)
            }
            else -> {
                // Only this branch returns a value; the others return Unit.
                // The overall summary's places are stored resort rows (Location).
                if (p1 is Location) return ActivityNotificationFactory.normalizeResortName(
                    p1.localizedNames.resolveName(p1.id, this.fragment.viewModel.languageManager))
                // Anything that is not a Location must be a Resort or this cast throws
                // ClassCastException, which is why the Location check runs first.
                return ActivityNotificationFactory.getResortName(p1 as Resort,
                    this.fragment.viewModel.languageManager
                )
            }
        }
        // Indices 0 and 1 end here whether or not a dialog was shown or padding was set.
        return Unit
    }
}
