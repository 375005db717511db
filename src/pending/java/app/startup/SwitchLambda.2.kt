package app.startup
import M2.i0_2
import app.account.IntegrationsState
import activity.ActivityEvent
import activity.Combiner
import app.activity.LoginChange
import androidx.fragment.app.B_2
import com.zalmetix.slopes.ui.search.GlobalSearchState
import app.resort2.ShareState
import sb.n
import app.search.SearchSource
import search.sanitizeQuery

// The rest of SwitchLambda (issue4, session 6): the kinds no file builds (callers build 17, 19, 28 and 29, the else). A kind goes back once a caller builds it.
// Parked kinds: 1 4 5 7 14 15 16 18 20 (session 30: the others stand in SwitchLambda.kt). These lack ArgHolder,
// GlobalSearchState's older fields (resortResults, isPlaceSearchLoading, recentSearches, needsRefresh,
// matchesQuery), search.sanitizeQuery, ShareState.isFetching, B_2.Q, activity.ActivityEvent/Combiner,
// IntegrationsState.pendingLink and sb.n.c0.
private fun SwitchLambda.invokeParked(p1: Any?): Any? {
    return when (switch) {
        1 -> p1 as? ArgHolder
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
        7 -> (p1 as GlobalSearchState).let {
            // Returns the same instance while the state matches the sanitized query; otherwise
            // returns a copy flagged for refresh.
            if (!it.matchesQuery(sanitizeQuery(it.query)))
                it.copy(needsRefresh = true)
            else it
        }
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
        else -> Unit
    }
}
