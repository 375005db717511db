/*
 * Logs errors tied to a query string and picks the message and any fallback result by kind. As an
 * ErrorListener, kind 1 turns the error into an empty URI with the SLOPES export format, and any
 * other kind turns it into an empty list. As a failure listener, kind 0 logs an autocomplete
 * failure, and other kinds pass the query and exception on to another handler.
 */
package app.places.search

import android.net.Uri
import app.backup2.ExportFormat
import app.logging.Logger3
import app.reactive.ErrorListener
import com.google.android.gms.tasks.OnFailureListener
import com.mapbox.common.movement.GoogleActivityRecognition

/**
 * Logs a failure for [query] and, where a fallback value is needed, returns it; [kind] picks the case.
 */
class LoggingCallback(private val query: String, private val kind: Int) : ErrorListener<Any?, Any?>, OnFailureListener {

    private fun onFetchResortsError(exception: Throwable): List<Any> {
        Logger3.instance.d(exception, "Error fetching resorts for $query")
        return emptyList()
    }

    private fun onBulkExportError(exception: Throwable): Pair<Uri, ExportFormat> {
        Logger3.instance.d(exception, "Failed bulk export for activity $query")
        return Pair(Uri.EMPTY, ExportFormat.SLOPES)
    }

    override fun apply(value: Any?): Any? {
        return when (this.kind) {
            // The incoming value must be a Throwable, or the cast throws ClassCastException.
            1 -> onBulkExportError(value as Throwable)
            else -> onFetchResortsError(value as Throwable)
        }
    }

    override fun onFailure(exception: Exception) {
        when (this.kind) {
            0 -> Logger3.instance.d(exception, "Failed to get autocomplete predictions for $query")
            else -> GoogleActivityRecognition.a(this.query, exception)
        }
    }
}
