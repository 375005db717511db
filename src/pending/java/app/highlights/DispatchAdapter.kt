/*
 * Wraps one target object and an integer tag so that a single class can serve as a task completion
 * listener, a future resolver, a consumer, function and predicate over lambdas, a menu click
 * listener, a map source-data callback and an HTTP request sender. Each method casts target to the
 * type it needs, so the target must match the interface the adapter is registered under, or the
 * call fails with ClassCastException. Only onComplete reads tag. sendRequest runs the longest
 * path: it opens a connection, writes a gzip JSON body, reads the status and decodes a 200
 * response body.
 */
package app.highlights

import librarymembers.*
import android.content.Intent
import android.util.Log
import android.view.MenuItem
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.db.FragmentContextAction
import app.map.annotation.SourceLoadOwner
import app.map.annotation.SourceLoadState
import app.ui.HostActions
import com.zalmetix.slopes.ui.logbook.CreateManualFragment
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.mapbox.maps.SourceDataLoaded
import com.mapbox.maps.SourceDataLoadedCallback
import com.mapbox.maps.SourceDataLoadedType
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.ScheduledFuture
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import kotlinx.coroutines.Deferred

/**
 * Adapter that implements several callback interfaces (Consumer, Predicate, Function, etc.)
 * and dispatches on [tag] to the wrapped [target].
 */
class DispatchAdapter(val tag: Int, val target: Any) :
    Za.c_2<Any?>,
    Za.d_2<Any, Any>,
    SourceDataLoadedCallback,
    CallbackToFutureAdapter.Resolver<Any?>,
    OnCompleteListener<Any?>,
    Za.e_2<Any>,
    B.z1_2 {

    /**
     * The task result is ignored and only tag picks the action; every tag other than 8 or 9 treats
     * target as a ScheduledFuture and cancels it with false, so a run already in progress is not
     * interrupted.
     */
    override fun onComplete(task: Task<Any?>) {
        when (tag) {
            8 -> H8.C_2.b(target as Intent)
            9 -> (target as H8.E_2).b.d(null)
            else ->
                (target as ScheduledFuture<*>).cancel(false)
        }
    }

    /**
     * Completes the future when the Deferred finishes by handing both the completer and the
     * Deferred to the completion handler; the returned string only labels the future for
     * debugging.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        val deferred = target as Deferred<*>
        deferred.invokeOnCompletion(H1.a_2(0, completer, deferred))
        return "Deferred.asListenableFuture"
    }

    override fun accept(action: Any?) {
        // Every consumer target is a single-argument lambda.
        @Suppress("UNCHECKED_CAST")
        (target as (Any?) -> Any?).invoke(action)
    }

    /**
     * The lambda's result is cast to Map here, so a non-Map result throws at this point rather
     * than in the caller.
     */
    override fun apply(input: Any): Any {
        @Suppress("UNCHECKED_CAST")
        return (target as (Any?) -> Any?).invoke(input) as Map<*, *>
    }

    /**
     * Posts the gzip-compressed JSON request body and maps the HTTP outcome to a response.
     */
    @Throws(IOException::class)
    fun sendRequest(request: A7.b_2): B5.b_2 {
        // The backend supplies the read timeout and the encoder; the connect timeout below is
        // fixed at 30 seconds.
        val backend = target as B5.c_2
        val url = request.v as URL
        val requestTag = "TRuntime." + "CctTransportBackend"
        if (Log.isLoggable(requestTag, Log.INFO)) {
            Log.i(requestTag, String.format("Making request to: %s", url))
        }
        val connection = url.openConnection() as HttpURLConnection
        connection.connectTimeout = 30000
        connection.readTimeout = backend.g_2
        connection.doOutput = true
        // Redirects are not followed, so 301, 302 and 307 reach the status check below and are
        // returned to the caller along with their Location.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        // The API key header is sent only when the request carries a key.
        val apiKey = request.u as String?
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        try {
            // Closing the gzip stream writes its trailer before the connection stream closes, and
            // both happen before responseCode is read.
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { stream ->
                    val encoder = backend.a
                    val body = request.w_2 as C5.m_2
                    val writer = BufferedWriter(OutputStreamWriter(stream))
                    val settings = encoder.u as w8.d_2
                    val context = w8.e_2(writer, settings.a, settings.b, settings.c, settings.d)
                    context.h(body)
                    context.j()
                    // This flush must happen inside the gzip block so that buffered text is
                    // compressed before the stream closes.
                    context.b.flush()
                }
            }
        } catch (e: ConnectException) {
            // Connection failures map to 500 and encoding or other write failures map to 400; the
            // two network exceptions are IOExceptions, so they must be caught before the
            // IOException clause.
            vb.g.r("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return B5.b_2(500, null, 0L)
        } catch (e: UnknownHostException) {
            vb.g.r("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return B5.b_2(500, null, 0L)
        } catch (e: u8.b_2) {
            vb.g.r("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return B5.b_2(400, null, 0L)
        } catch (e: IOException) {
            vb.g.r("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return B5.b_2(400, null, 0L)
        }
        // Reading the status lies outside the try, so an IOException here propagates to the caller
        // as declared.
        val responseCode = connection.responseCode
        val statusTag = "TRuntime." + "CctTransportBackend"
        if (Log.isLoggable(statusTag, Log.INFO)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode))
        }
        vb.g.n("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
        vb.g.n("CctTransportBackend", "Content-Encoding: %s",
            connection.getHeaderField("Content-Encoding"))
        // For example, a 307 with a Location header returns (307, that URL, 0).
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            val headerField = connection.getHeaderField("Location")
            return B5.b_2(responseCode, URL(headerField), 0L)
        }
        // Any other non-200 status returns no redirect URL and 0 in the third field.
        if (responseCode != 200) {
            return B5.b_2(responseCode, null, 0L)
        }
        connection.inputStream.use { inputStream ->
            val stream: InputStream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                GZIPInputStream(inputStream)
            } else {
                inputStream
            }
            stream.use {
                // Only a 200 response fills the third field from the parsed body.
                val nextRequestMillis = C5.v_2.a(BufferedReader(InputStreamReader(it))).a
                return B5.b_2(responseCode, null, nextRequestMillis)
            }
        }
    }

    /**
     * Returns true, consuming the click, for that one item id even when v0 gives null and no
     * action runs; every other item returns false.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment = target as CreateManualFragment
        if (item.itemId == 2131363219) {
            val context = fragment.v0()
            if (context != null) {
                HostActions.perform(fragment.C1(), FragmentContextAction(26, context, fragment))
            }
            return true
        }
        return false
    }

    /**
     * Events without a numeric dataId, events whose type is not METADATA and events from any other
     * source are all ignored.
     */
    override fun run(event: SourceDataLoaded) {
        val container = target as SourceLoadOwner
        val dataId = event.dataId
        if (dataId != null) {
            val id = dataId.toLongOrNull()
            if (id != null) {
                val capturedId: Long = id
                if (event.type == SourceDataLoadedType.METADATA) {
                    val sourceId = event.sourceId
                    val state: SourceLoadState = when (sourceId) {
                        // If both sources share one id, the first source's state wins.
                        container.firstSource.id ->
                            container.firstState
                        container.secondSource.id ->
                            container.secondState
                        else ->
                            return
                    }
                    // Keeps the highest id seen, so events that arrive out of order never lower
                    // it; for example, with a max of 7, an event for "5" leaves 7, and refresh
                    // still runs.
                    state.maxDataId = maxOf(state.maxDataId, capturedId)
                    container.refresh()
                }
            }
        }
    }

    /**
     * A null or non-Boolean lambda result throws here.
     */
    override fun test(event: Any): Boolean {
        @Suppress("UNCHECKED_CAST")
        return (target as (Any?) -> Any?).invoke(event) as Boolean
    }
}
