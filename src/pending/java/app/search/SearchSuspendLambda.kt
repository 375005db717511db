/*
 * Adapts values by a fixed numeric label before passing them to a downstream collector, so one
 * class serves many flow mapping and filtering steps. Each emit casts the incoming value to the
 * type its label expects, then emits a derived value or nothing. Labels 7, 9, 10 and 13 only
 * filter. Labels 11 and 12 compute a next reminder time, and labels outside 0 to 13 unwrap a
 * DataStore read state.
 */
package app.search

import androidx.datastore.core.Data
import androidx.datastore.core.Final
import androidx.datastore.core.ReadException
import androidx.datastore.core.State
import androidx.datastore.core.UnInitialized
import app.db.Friend
import app.event2.EventOverviewState
import app.event2.EventReminderTimes
import app.event2.SectionKind
import app.location.parseLocationUri
import app.map3.FocusPinsState
import app.map3.MapHostState
import app.tasks.Tasks
import com.zalmetix.slopes.ui.search.GlobalSearchState
import com.zalmetix.slopes.vo.EventDetail
import com.zalmetix.slopes.vo.EventLeaderboardResponse
import java.time.Instant
import kotlinx.coroutines.flow.FlowCollector

/**
 * label is set once per instance and picks the branch in emit; a value of the wrong type for that
 * branch throws ClassCastException from the cast.
 */
class SearchSuspendLambda(
    val next: FlowCollector<Any?>,
    val label: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (label) {
            0 -> next.emit((value as GlobalSearchState).libraryKind)
            // Passes the string through when parseLocationUri returns null for its trimmed form,
            // otherwise emits an empty string instead.
            1 -> next.emit((value as String).takeIf { parseLocationUri(it.trim()) == null } ?: "")
            // The copy clears favorite, so the emitted filters never carry it; the two booleans
            // report whether the resort and location sources are shown.
            2 -> next.emit(Triple((value as GlobalSearchState).resortFilters.copy(favorite = false), value.isSourceShown(SearchSource.RESORTS), value.isSourceShown(SearchSource.LOCATIONS)))
            3 -> next.emit(SearchTextUtils.sanitizeQuery((value as GlobalSearchState).query))
            4 -> next.emit((value as GlobalSearchState).logbookFilters)
            5 -> {
                val search = value as GlobalSearchState
                // Bundles the sanitized query with four state fields into one list, so a change in
                // any of them yields a list unequal to the previous one.
                next.emit(listOf(SearchTextUtils.sanitizeQuery(search.query), search.logbookFilters, search.resortFilters, search.libraryKind, search.category))
            }
            6 -> {
                val search2 = value as GlobalSearchState
                // True when the sanitized query is non-empty or the category is LOGBOOK; for
                // example, a blank query with category RESORTS gives false.
                next.emit(SearchTextUtils.sanitizeQuery(search2.query).length > 0 || search2.category == SearchSource.LOGBOOK)
            }
            7 -> {
                // Null values are dropped rather than forwarded.
                if (value != null) {
                    next.emit(value)
                }
            }
            8 -> {
                // Throws ClassCastException if any element is not a Friend.
                next.emit((value as List<*>).map { Tasks.toListItem(it as Friend) })
            }
            9 -> {
                if (value is FocusPinsState) {
                    next.emit(value)
                }
            }
            10 -> {
                if (value is MapHostState) {
                    next.emit(value)
                }
            }
            11 -> {
                val overview = value as EventOverviewState
                // Emits null when the detail or eventFetchedAt is null; otherwise the reminder
                // time comes from the detail's refresh times, its date as an instant, the fetch
                // time and the current clock.
                val detail = overview.event.invoke() as EventDetail?
                next.emit(detail?.let { localDetail -> overview.eventFetchedAt?.let { fetchedAt ->
                    EventReminderTimes.nextReminderTime(localDetail.nextRefresh, localDetail.lastRefresh, localDetail.toInstant(localDetail.date), fetchedAt, Instant.now())
                } })
            }
            12 -> {
                val overview = value as EventOverviewState
                // The leaderboard is read only on the ROSTER tab; any other tab emits null.
                val leaderboard = (if (overview.getEffectiveTab() == SectionKind.ROSTER) overview.leaderboard.invoke() as EventLeaderboardResponse? else null)
                    ?.meta
                next.emit(leaderboard?.let { leaderboardMeta ->
                    (overview.event.invoke() as EventDetail?)?.let { localDetail ->
                        val eventInstant = localDetail.toInstant(localDetail.date)
                        // Needs the leaderboard meta, the event detail and leaderboardFetchedAt;
                        // if any is null, null is emitted.
                        overview.leaderboardFetchedAt?.let { fetchedAt ->
                            EventReminderTimes.nextReminderTime(
                                leaderboardMeta.nextRefresh,
                                leaderboardMeta.lastRefresh,
                                eventInstant,
                                fetchedAt,
                                Instant.now()
                            )
                        }
                    }
                })
            }
            13 -> {
                if (value is FocusPinsState) {
                    next.emit(value)
                }
            }
            else -> {
                // Data yields its stored value, and ReadException rethrows its stored exception.
                // Final and UnInitialized throw IllegalStateException.
                next.emit(
                    when (val readState = value as State<*>) {
                        is ReadException -> throw readState.readException
                        is Data -> readState.value
                        is Final, is UnInitialized -> throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    }
                )
            }
        }
    }
}
