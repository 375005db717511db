/*
 * Packs the arguments of two kinds of callback into one class: each constructor fills the same
 * five untyped fields, and invoke casts them back according to mode. In mode 0 the value is a
 * Triple of nullable URIs, passed on with the optional file's URI to the support helper's contact
 * form. In the other modes the value is a GlobalSearchState, and the result is that state with one
 * loaded page of rows appended, or the same state unchanged.
 */
package app.backup

import android.content.Context
import android.net.Uri
import app.search.PlaceResults
import app.search.ResortResults
import com.zalmetix.slopes.ui.search.GlobalSearchState
import java.io.File

/**
 * Callback shared by the support screen and the paged search results.
 * Mode 0 shares the support files, mode 1 appends a page of place results
 * and any other mode appends a page of resort results.
 */
class BackupUriCallback : (Any?) -> Any? {
    /**
     * Chooses the branch of invoke; the support constructor always sets it to 0.
     */
    val mode: Int
    val target: Any?
    val data: Any?
    val number: Int
    val extra: Any?

    constructor(handler: SupportHelper, context: Context, number: Int, file: File?) {
        mode = 0
        target = handler
        data = context
        this.number = number
        extra = file
    }

    /**
     * Paged-results constructor: number is the page that was requested, rows are that page's rows,
     * and nextPage is the page to request after it, or null when none follows.
     */
    constructor(target: Any?, number: Int, rows: ArrayList<*>, nextPage: Int?, mode: Int) {
        this.mode = mode
        this.target = target
        this.number = number
        data = rows
        extra = nextPage
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? = when (mode) {
        0 -> {
            val handler = target as SupportHelper
            val context = data as Context
            val file = extra as File?
            val uris = value as Triple<*, *, *>
            val debugLogsUri = uris.first as Uri?
            val debugInfoUri = uris.second as Uri?
            val zipUri = uris.third as Uri?
            val fileUri = if (file != null) Uri.fromFile(file) else null
            // The contact form gets null for any URI the Triple lacks, and for the file when none
            // was given.
            handler.openContactForm(context, number, debugLogsUri, debugInfoUri, zipUri, fileUri)
            Unit
        }

        1 -> {
            val results = target as PlaceResults
            val rows = data as ArrayList<Nothing>
            val nextPage = extra as Int?
            var state = value as GlobalSearchState
            val current = state.places
            if (current != null && current.query == results.query) {
                // For example, with number 2 and a current nextPage of 2, the rows are appended
                // and nextPage is replaced by the one this page reported. A late response for page
                // 1, or one for a changed query, leaves the state as it is.
                val page = current.nextPage
                // Only append when the loaded page is the one that was requested
                if (page != null && page == number) {
                    val newRows = current.rows + rows
                    state = state.copy(
                        places = PlaceResults(current.query, newRows, nextPage, current.attribution),
                    )
                }
            }
            state
        }

        else -> {
            val results = target as ResortResults
            val rows = data as ArrayList<Nothing>
            val nextPage = extra as Int?
            var state = value as GlobalSearchState
            val current = state.resorts
            if (current != null && current.query == results.query && current.filters == results.filters) {
                val page = current.nextPage
                // Only append when the loaded page is the one that was requested
                if (page != null && page == number) {
                    state = state.copy(
                        resorts = current.copy(serverRows = current.serverRows + rows, nextPage = nextPage),
                    )
                }
            }
            state
        }
    }
}
