/*
 * Persists search recents under one preferences key by encoding each entry to its own string and
 * then storing that string list as one array. Loading undoes the same two steps in reverse order.
 */
package app.search

import Ze.d_2
import app.deeplink.AppPreferences
import com.zalmetix.slopes.ui.search.SearchRecent
import com.squareup.moshi.Moshi
import ra.N_2
import ta.e_2
import librarymembers.*

/**
 * Stores search recents in shared preferences as one JSON array of
 * individually encoded [SearchRecent] entries under a single key.
 */
class SearchRecentStore(
    private val slopesSettings: AppPreferences,
    moshi: Moshi,
) {
    private val entryAdapter = moshi.a<SearchRecent>(SearchRecent::class.java, e_2.a, null)
    private val listAdapter = moshi.a<List<String>>(
        N_2.f(List::class.java, String::class.java), e_2.a, null,
    )

    // A missing key or an unreadable array gives an empty list, and each unreadable entry is
    // logged and skipped, so loading returns what it can read instead of throwing.
    fun loadRecents(): List<SearchRecent> =
        slopesSettings.preferences.getString("pref_search_recents", null)
            ?.let { stored ->
                runCatching { listAdapter.a(stored) }.getOrNull().orEmpty().mapNotNull { entry ->
                    runCatching { entryAdapter.a(entry) }
                        .onFailure { d_2.a.n(it, "Dropping an unreadable search recent") }
                        .getOrNull()
                }
            }
            ?: emptyList()

    fun saveRecents(recents: List<SearchRecent>) {
        // An empty list stores null, which removes the key, so the next load returns empty.
        val encoded = if (recents.isEmpty()) {
            null
        } else {
            listAdapter.e(recents.map { entryAdapter.e(it) })
        }
        slopesSettings.preferences.edit().putString("pref_search_recents", encoded).apply()
    }
}
