/*
 * Wraps one stats fetch for a fixed season and hemisphere as a suspend block that rxSingle can
 * run.
 */
package app.ixdaria

import kotlinx.coroutines.CoroutineScope
import app.model.Hemisphere

class StatsFetchCoroutine(
        private val viewModel: LeaderboardViewModel,
        private val season: Int,
        private val hemisphere: Hemisphere
) : suspend (CoroutineScope) -> LeaderboardData {
    override suspend fun invoke(scope: CoroutineScope): LeaderboardData =
            viewModel.leaderboardDataSource.fetchStats(season, hemisphere)
}
