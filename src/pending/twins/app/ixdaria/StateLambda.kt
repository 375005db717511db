/*
 * Each callback of LeaderboardViewModel is one function object whose index picks the branch, so it
 * can be passed straight to subscribe, setState or withState. Branches 1 and 2 expect a
 * FriendsState, and the others ignore their argument.
 */
package app.ixdaria

import app.activity2.SeasonDates
import java.time.LocalDate
import kotlin.Pair
import kotlin.Unit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle
import app.model.Hemisphere
import reducers.LeaderboardMapper

/**
 * Callbacks of [LeaderboardViewModel], picked by [index]: 1 loads the leaderboard for a state,
 * 2 refreshes the user fields of a state, 4 resets after a user change, the rest reload the data.
 */
class StateLambda(
        val viewModel: LeaderboardViewModel,
        val index: Int
) : (Any?) -> Any? {

    override fun invoke(first: Any?): Any? {
        return when (index) {
            0 -> viewModel.loadData()
            1 -> {
                val state = first as FriendsState
                val isDemoLocked = viewModel.userStore.isScreenshotAccount
                val currentHemisphere = viewModel.seasonStore.hemisphere
                // The current season is the start year of today's season bounds paired with the
                // current hemisphere.
                val currentSeason = SeasonDates.seasonBounds(
                        LocalDate.now(),
                        currentHemisphere
                ).first.year to currentHemisphere

                // screenshot accounts always show the same fixed season
                val demoSeason: Pair<Int, Hemisphere> = if (isDemoLocked)
                    2019 to (Hemisphere.NORTHERN)
                else
                    currentSeason

                // Screenshot accounts ignore any selection; otherwise no selection means the
                // current season.
                val selectedSeason = if (isDemoLocked)
                    demoSeason
                else
                    state.selectedSeason ?: demoSeason
                val season = selectedSeason.first
                val hemisphere = selectedSeason.second
                viewModel.setState(LeaderboardMapper(isDemoLocked, currentSeason, selectedSeason, demoSeason))

                with(viewModel) {
                    // The fallback season is merged into the recorded seasons, deduplicated and
                    // sorted by year, so seasonsList always contains it.
                    rxSingle(Dispatchers.IO) { seasonStore.recordedSeasons() }
                            .map(PairStateLambda(demoSeason, 1))
                            .execute { copy(seasonsList = it) }

                    // On success the season is remembered through selectSeason; only the stats map
                    // reaches friendResults, and the visits are dropped.
                    rxSingle(Dispatchers.IO, StatsFetchCoroutine(this, season, hemisphere))
                            .doOnSuccess { selectSeason(selectedSeason) }
                            .map { data -> data.stats }
                            .execute { copy(friendResults = it) }
                }
                Unit
            }
            2 -> {
                // Returns a new state instead of setting it, so callers wrap it in setState.
                val state = first as FriendsState
                state.copy(
                        isLoggedIn = viewModel.userStore.isLoggedIn,
                        addMeAsFriendUrl = viewModel.userStore.addFriendUrl
                )
            }
            3 -> viewModel.loadData()
            4 -> {
                // Clearing the selection before loadData lets the reload fall back to the current
                // season for the new user.
                viewModel.selectSeason(null)
                viewModel.setState { StateLambda(viewModel, 2).invoke(this) as FriendsState }
                viewModel.loadData()
            }
            else -> viewModel.loadData()
        }
    }
}
