/*
 * Builds the season-grouped list of recordings: for each Season it sums the run counts of that
 * season's entries and turns those entries into RecordingCellModel rows. Within a season, entries
 * are grouped by the first trip whose start and end enclose them, and each group gets one
 * TripSummary totalling vertical, run count and duration. Entries outside every trip get a null
 * summary. A recording's friends are the users whose id is in its friendIds and whom the owner's
 * userStore does not hide.
 */
package app.activity2

import app.activity3.Friend
import app.activity3.Season
import app.activity3.SelectAllWithRunCount
import app.format.durationOf

internal class TripSummaryLambda(
    val owner: ActivityRepository
) : suspend (List<SelectAllWithRunCount>, List<Season>, List<TripMapper>, List<Friend>) -> Map<SeasonCellModel, List<RecordingCellModel>> {

    override suspend fun invoke(
        entries: List<SelectAllWithRunCount>,
        trips: List<Season>,
        summaries: List<TripMapper>,
        users: List<Friend>
    ): Map<SeasonCellModel, List<RecordingCellModel>> {
        // A season with no entries still appears, with runCount 0 and an empty list.
        return trips.associate { season ->
            val seasonCount = entries.filter { it.season == season.id }
                .sumOf { Math.toIntExact(it.runCount) }
            SeasonCellModel(
                    season = season,
                    runCount = seasonCount
                ) to entries.filter { it.season == season.id }
                // Each recording belongs to the first trip whose dates contain it, if any.
                .groupBy { run ->
                    summaries.find { tripMapper ->
                        ((tripMapper.trip.start <= run.start) && (tripMapper.trip.end >= run.end))
                    }
                }
                .flatMap { (tripModel, runs) ->
                    val summary = tripModel?.let {
                        // Totals cover only this season's entries within the trip: entries with 3
                        // and 4 runs give runCount 7. toIntExact throws ArithmeticException if a
                        // count does not fit in an Int.
                        TripSummary(
                            trip = it.trip,
                            vertical = runs.sumOf { run2 ->
                                run2.vertical
                            },
                            runCount = runs.sumOf { run2 ->
                                Math.toIntExact(run2.runCount)
                            },
                            duration = durationOf(
                                runs.sumOf { run2 -> run2.duration }
                            ),
                            friends = it.friends
                        )
                    }
                    // Every recording in a group shares the same TripSummary instance, or null
                    // when the group has no trip.
                    runs.map { recording ->
                        val recordingFriends = users
                            .filter { friend ->
                                friend.id in recording.friendIds && !owner.userStore.isHidden(friend.id)
                            }
                        RecordingCellModel(
                            recording = recording,
                            tripSummary = summary,
                            recordingFriends = recordingFriends
                        )
                    }
                }
                .sortedWith(SeasonComparator()
            )
        }
    }
}
