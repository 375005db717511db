/*
 * Implements a two-argument function whose behaviour is picked by the integer kind given at
 * construction, so one class serves many small reducers and predicates. Most kinds cast the first
 * argument to a screen state and return a copy with one field replaced by the second argument,
 * usually an event or result. Other kinds build a License from a JSON object, test a Matcher
 * against a query, combine coroutine contexts, compare two values or run a callback unless a
 * cancellation signal fired. Any kind not listed falls to the PremiumInfoState branch, and
 * arguments of the wrong type fail at their casts with ClassCastException.
 */
package app.resort

import app.account.AccountState
import app.account.IntegrationsState
import app.account.OfflineMapsSettingsState
import app.account.PremiumInfoState
import app.cancel.TwoArgFunction
import app.cancel.ZeroArgFunction
import com.zalmetix.slopes.db.Resort
import favorites.EditFavoritesState
import app.resort2.ShareState
import app.renrivia.ResortMapsState
import app.search.LibraryResults
import app.search.LogbookOptions
import app.search.LogbookResults
import app.search.UnifiedSearchAnswer
import app.norvavex.NorvavexChartState
import app.signals.invokeUnlessCancelled
import app.state.ResortResult
import android.os.CancellationSignal
import com.zalmetix.slopes.ui.search.GlobalSearchState
import com.zalmetix.slopes.ui.search.GlobalSearchViewModel
import org.json.JSONObject
import app.common.ValuePair
import app.context.CoroutineContext
import app.context.CoroutineDispatcherContext
import app.matching.Matcher
import app.filters.QueryFilter
import app.filters.NoFilter
import app.licenses.License
import id.Placeholder

/**
 * The kind chooses the branch taken in invoke and stays fixed for the life of the instance.
 */
class LocationManager2(private val kind: Int) : TwoArgFunction {

    constructor(globalSearchViewModel: GlobalSearchViewModel, kind: Int) : this(kind) {

    }


    override fun invoke(o: Any?, o1: Any?): Any = when(kind) {
        0 -> { o as ResortState
            o.copy(preferredMapLayer = o1 as ResortResult)
        }
        1 -> { o as EditFavoritesState
            // Invoking the result yields an optional pair of favourite and suggested resort lists;
            // a null pair returns the state untouched.
            val result = (o1 as ResortResult).invoke() as ValuePair?
            if (result != null) {
                val favoriteResorts = result.first as List<Resort>
                val suggestedResorts = result.second as List<Resort>

                // favoriteIds is rebuilt from the new favourites so the two stay in step, e.g.
                // favourites with ids 3 and 7 give favoriteIds [3, 7], and hasChanges is set.
                o.copy(
                    favoriteResorts = favoriteResorts,
                    favoriteIds = favoriteResorts.map { it.id },
                    suggestedResorts = suggestedResorts,
                    hasChanges = true
                )
            } else {
                o
            }
        }
        2 -> { o as EditFavoritesState
            o.copy(event = o1 as ResortResult)
        }
        3 -> { o as Matcher?
            val sequence = o1 as CharSequence?
            var matches = true
            // A null or blank sequence matches everything; otherwise only a QueryFilter whose
            // query text contains the sequence, ignoring case, can match, e.g. query "Alpine
            // Ridge" matches "ridge".
            if (sequence != null && !sequence.isBlank()) {
                matches = if (o is QueryFilter) {
                    o.query.value.contains(sequence, ignoreCase = true)
                } else {
                    if (o is NoFilter) {
                        throw NullPointerException()
                    }
                    false
                }
            }
            matches
        }
        // Kinds 4 to 7 only check both argument types and then always return true.
        4 -> { o as Placeholder
            o1 as Placeholder
            true
        }
        5 -> { o as Placeholder
            o1 as Placeholder
            true
        }
        6 -> { o as Placeholder
            o1 as Placeholder
            true
        }
        7 -> { o as Placeholder
            o1 as Placeholder
            true
        }
        8 -> { o as ResortMapsState
            o.copy(event = o1 as ResortResult)
        }
        9 -> { o as JSONObject
            o1 as String
            // The name is read with getString, which throws JSONException when the key is absent;
            // the other fields use optString, and the second argument becomes the last License
            // field.
            License(o.getString("name"), o.optString("url"), o.optString("year"), o.optString("spdxId"), o.optString("content"), o1)
        }
        10 -> {
            o as Boolean
            o1 as CoroutineContext
            // Returns the Boolean unchanged and ignores the context.
            o
        }
        // Kinds 11 and 12 both merge the context into the dispatcher context through plus.
        11 -> (o as CoroutineDispatcherContext).plus(o1 as CoroutineContext)
        12 -> (o as CoroutineDispatcherContext).plus(o1 as CoroutineContext)
        13 -> { o as NorvavexChartState
            o.copy(event = o1 as ResortResult)
        }

        // Global search
        14 -> {o as GlobalSearchState
            val pair = o1 as ValuePair
            // Only the pair's second value is used, as the new logbook options; the first is
            // ignored.
            o.copy(logbookOptions = pair.second as LogbookOptions?)
        }
        15 -> { o as GlobalSearchState
            o1 as LogbookResults
            // Kinds 15 to 17 pass each new state through resetFilterIfNeeded before returning it.
            GlobalSearchViewModel.resetFilterIfNeeded(o.copy(logbookResults = o1))
        }
        16 -> { o as GlobalSearchState
            val data = o1 as UnifiedSearchAnswer

            // Local rows are merged only into results for the same query and filters, so rows from
            // an older search are dropped; e.g. a current query of "alta" and an answer query of
            // "alt" return the state unchanged.
            if (data.addsLocalRows) {
                val answerResults = data.resortResults
                val currentResults = o.resortResults
                if (answerResults != null && currentResults != null &&
                    currentResults.query == answerResults.query && currentResults.filters == answerResults.filters) {
                    o.copy(
                        resortResults = currentResults.copy(localRows = answerResults.localRows)
                    )
                } else {
                    o
                }
            } else {
                // A full answer replaces resort results, places results and the placesFailed flag
                // together.
                GlobalSearchViewModel.resetFilterIfNeeded(
                    o.copy(
                        resortResults = data.resortResults,
                        placesResults = data.placesResults,
                        placesFailed = data.placesFailed
                    )
                )
            }
        }
        17 -> { o as GlobalSearchState
            o1 as LibraryResults
            GlobalSearchViewModel.resetFilterIfNeeded(o.copy(libraryResults = o1))
        }
        18 -> { o as ShareState
            o.copy(shareEvent = o1 as ResortResult)
        }
        19 -> { o as ShareState
            o.copy(event = o1 as ResortResult)
        }
        // Kind 20 is a plain equality test using equals.
        20 -> { o == o1 }
        21 -> { o as Int
            o1 as CoroutineContext
            // Adds one to the integer and ignores the context, e.g. 2 becomes 3.
            o + 1
        }
        22 -> { o as CancellationSignal?
            o1 as ZeroArgFunction
            // Runs the callback through invokeUnlessCancelled and returns Unit.
            o.invokeUnlessCancelled(o1)
            Unit
        }
        23 -> { o as AccountState
            o.copy(showPaper = o1 as Boolean)
        }
        24 -> { o as IntegrationsState
            o.copy(connectEvent = o1 as ResortResult)
        }
        25 -> { o as IntegrationsState
            o.copy(disconnectEvent = o1 as ResortResult)
        }
        26 -> { o as OfflineMapsSettingsState
            o.copy(stopEvent = o1 as ResortResult)
        }
        27 -> { o as OfflineMapsSettingsState
            o.copy(event = o1 as ResortResult)
        }
        28 -> { o as OfflineMapsSettingsState
            o.copy(retryDownloadsEvent = o1 as ResortResult)
        }
        // PremiumInfo
        else -> { o as PremiumInfoState
            // Every kind not handled above, including negative values, sets the PremiumInfoState
            // event.
            o.copy(event = o1 as ResortResult)
        }
    }
}
