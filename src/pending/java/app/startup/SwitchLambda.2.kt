package app.startup
import Ze.d_2
import M2.i0_2
import app.account.AccountState
import app.account.IntegrationsState
import activity.ActivityEvent
import activity.Combiner
import app.activity.LoginChange
import app.activity.RecordingCellModel
import app.activity.SeasonFormats
import androidx.fragment.app.B_2
import com.zalmetix.slopes.ui.search.GlobalSearchState
import com.zalmetix.slopes.vo.ResortDatum
import d8.b_2
import app.db.Friend
import app.resort2.ShareState
import sb.n
import app.search.PassFilter
import app.search.PlaceFilter
import app.search.ResortFilter
import app.search.SearchSource
import app.search.SeasonFilter
import search.sanitizeQuery

// The rest of SwitchLambda (issue4, session 6): the kinds no file builds (callers build 17, 19, 28 and 29, the else). A kind goes back once a caller builds it.
// Parked kinds: 0 1 2 3 4 5 6 7 8 9 10 11 12 13 14 15 16 18 20 21 22 23 24 25 26 27
private fun SwitchLambda.invokeParked(p1: Any?): Any? {
    when (switch) {
        // Safe casts, so other types give null instead of throwing.
        0 -> p1 as? JoinMode
        1 -> p1 as? ArgHolder
        2 -> (p1 as RecordingCellModel).id
        // An empty string maps to 0, any other string to 300.
        3 -> if ((p1 as String).isEmpty()) 0L else 300L
        4 -> (p1 as GlobalSearchState).let {
            // True only when neither search is loading; a null resortResults counts as not
            // loading.
            !(it.resortResults?.isLoading == true || it.isPlaceSearchLoading)
        }
        5 -> (p1 as GlobalSearchState).let {
            // Leaving the recents category: fall back to the only selected category, or all.
            val category = if (it.category == SearchSource.RECENTS) {
                // With zero or several categories selected, ALL is used.
                it.categories.singleOrNull() ?: SearchSource.ALL
            } else {
                it.category
            }
            it.copy(category = category, recentSearches = emptyList())
        }
        6 -> (p1 as ResortDatum).name
        7 -> (p1 as GlobalSearchState).let {
            // Returns the same instance while the state matches the sanitized query; otherwise
            // returns a copy flagged for refresh.
            if (!it.matchesQuery(sanitizeQuery(it.query)))
                it.copy(needsRefresh = true)
            else it
        }
        8 -> (p1 as SeasonFilter).run { SeasonFormats.formatDateRange(hemisphere, start, end) }
        9 -> (p1 as ResortFilter).title
        10 -> (p1 as Friend).name
        11 -> (p1 as PlaceFilter).label
        12 -> (p1 as PassFilter).name
        13 -> p1
        14 -> (p1 as ShareState).copy(isFetching = true)
        15 -> (p1 as B_2).Q
        16 -> when (p1) {
            is LoginChange, is ActivityEvent, is Combiner -> true
            else -> false
        }
        18 -> (p1 as IntegrationsState).copy(
            pendingLink = i0_2.c
        )
        20 -> n.c0(p1 as Array<Any?>)
        21 -> p1 == "pref_date_of_birth"
        22 -> p1 == "pref_verbose_logging_enabled"
        23 -> (p1 as Throwable).cause
        24 -> d_2.a.d(p1 as Throwable, "Failed to get activities that need refresh on upgrade")
        25 -> (p1 as Throwable).run {
            // The wrapped message names the migration, so reports from the three migration
            // branches can be told apart.
            val exception = IllegalStateException("Failed RedownloadOfflineMapsWithoutCurrentStyle migration: $localizedMessage")
            b_2.a().b(exception)
            d_2.a.b(exception.localizedMessage)
        }
        26 -> (p1 as Throwable).run {
            val exception = IllegalStateException("Failed ResetMappingData migration: $localizedMessage")
            b_2.a().b(exception)
            d_2.a.b(exception.localizedMessage)
        }
        27 -> (p1 as Throwable).run {
            val exception = IllegalStateException("Failed RestoreOfflineWinterStyle migration: $localizedMessage")
            b_2.a().b(exception)
            d_2.a.b(exception.localizedMessage)
        }
        else -> Unit
    }
}
