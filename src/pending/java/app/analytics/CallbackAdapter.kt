/*
 * Routes callbacks from many unrelated interfaces to a single `target` object, whose expected type
 * depends on which method is called and, in several methods, on the `kind` code. Callers pair a
 * target with a kind at construction. Each method casts `target` to the type it needs, so a wrong
 * pairing only fails, with a ClassCastException, when that method runs. The handled work covers
 * opening a database helper, relaying task and chip results, posting a gzipped JSON batch over
 * HTTP, scanning zip entries and handling a header click. No state is held beyond the two
 * constructor values.
 */
package app.analytics

import accounts.AccountStoreImpl
import accounts.ProfileSyncImpl
import alerts.AlertDialogs
import android.content.Context
import android.os.IInterface
import android.os.RemoteException
import android.util.Log
import android.view.View
import androidx.core.view.children
import applog.AppLog
import cct.LogRequestBatch
import cct.LogResponse
import chips.CheckedStateListener
import clickhandlers.FragmentClickHandler
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.epoxy.ChipGroupItem
import com.zalmetix.slopes.ui.event.EventLeaderboardItem
import com.zalmetix.slopes.ui.event.EventOverviewHeaderItem_
import com.google.android.material.chip.ChipGroup
import com.mapbox.bindgen.Expected
import com.mapbox.maps.extension.style.types.PromoteId
import completion.CompletionSource
import coroutines.ScopeLaunchers
import dbcallback.OpenHelperCallback
import encoders.EncodingException
import eventactions.EventMembershipTask
import eventdetail.EventFragment
import eventdetail.LeaderboardSeason
import holders.IntBox
import http.EventListener
import http.EventListenerFactory
import httpconnection.ActiveCall
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.ArrayList
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import java.util.zip.ZipEntry
import jsonencoding.EncoderConfig
import jsonencoding.JsonValueObjectEncoder
import kotlin.jvm.internal.Ref
import logging.TransportLog
import remote.RemoteCall
import rxfunctions.ValueConsumer
import rxfunctions.ValueFunction
import rxfunctions.ValuePredicate
import sqlite.OpenHelper
import sqlite.OpenHelperFactory
import sqliteconfig.HelperConfiguration
import sqliteframework.FrameworkOpenHelper
import tasks.ResultListener
import tasks.Task
import tasks.TaskCompleteListener
import transport.SendRequest
import transportbackend.CctBackend
import zippatterns.ZipPatterns

/**
 * `target` is left untyped on purpose. `kind` picks a branch only in onCheckedChanged, visitEntry,
 * accept and apply; every other method ignores it.
 */
class CallbackAdapter(
    val target: Any?,
    val kind: Int,
) : OpenHelperFactory,
    RemoteCall,
    Expected.Transformer<Any?, Any?>,
    TaskCompleteListener,
    ResultListener,
    ValueConsumer,
    ValueFunction,
    ValuePredicate,
    EventListenerFactory,
    CheckedStateListener,
    com.airbnb.epoxy.g0 {
    /**
     * Requires `target` to be a Context. The name check runs before any helper is built, so a bad
     * configuration throws instead of returning a helper.
     */
    override fun create(configuration: HelperConfiguration): OpenHelper {
        target as Context
        val name = configuration.name as String?
        val callback = configuration.callback as OpenHelperCallback
        // Both a null name and an empty string are rejected; the exception text ties this rule to
        // the no-backup-directory case.
        if (name == null || name.isEmpty()) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
        return FrameworkOpenHelper(target, name, callback, true, true)
    }

    /**
     * Passes `o` on unchanged to `target`, which must be a one-argument function.
     */
    override fun onResult(o: Any?) {
        @Suppress("UNCHECKED_CAST")
        (target as (Any?) -> Unit)(o)
    }

    /**
     * Only the first checked id is used, so single selection is assumed. If nothing is checked,
     * that id is null.
     */
    override fun onCheckedChanged(group: ChipGroup, checkedIds: ArrayList<*>) {
        when (kind) {
            2 -> {
                target as ChipGroupItem
                val checkedId = checkedIds.firstOrNull() as Int?
                val index = group.children.indexOfFirst { it.id == checkedId }
                if (index >= 0) {
                    target.checkedIndexChangeListener(index)
                }
            }

            else -> {
                target as EventLeaderboardItem
                val checkedId = checkedIds.firstOrNull() as Int?
                val category = when (checkedId) {
                    R.id.leaderboardFriendsChip -> LeaderboardSeason.FRIENDS
                    else -> LeaderboardSeason.OVERALL
                }
                // When seasonListener is null, the check change is dropped.
                target.seasonListener?.invoke(category)
            }
        }
    }

    /**
     * AnalyticsTracker's init attaches this (kind 0) as the completion listener of the
     * app-instance-ID lookup. A successful result is stored, even when it is null, before the
     * profile sync is started.
     */
    override fun onComplete(task: Task) {
        target as AnalyticsTracker

        if (task.isSuccessful) {
            (target.accountStore as AccountStoreImpl).setValue(AccountStoreImpl.appInstanceIdKey, task.result as String?)
            (target.profileSync as ProfileSyncImpl).sync()
        } else {
            AppLog.logger.log(task.exception, "Failed to get FirebaseAnalytics app instance ID")
        }
    }

    /**
     * Hands back the same listener for every call and never looks at `call`.
     */
    override fun create(call: ActiveCall): EventListener {
        return target as EventListener
    }

    /**
     * `target` is only cast, which checks its type. The result is computed from `service` and set
     * on `result`, and any RemoteException propagates to the caller.
     */
    @Throws(RemoteException::class)
    override fun execute(service: IInterface, result: CompletionSource) {
        target as com.mapbox.maps.module.telemetry.a_2
        result.setResult(com.mapbox.maps.module.telemetry.a_2.a(service))
    }

    /**
     * Sends the request as a gzip-compressed JSON POST to `target`'s backend. Connection and
     * encoding failures become synthetic 500 or 400 results instead of exceptions. A 200 reply
     * yields the server's next-request delay, and 301, 302 and 307 yield the Location URL.
     */
    @Throws(IOException::class)
    fun send(request: SendRequest): com.google.crypto.tink.shaded.protobuf.d_2 {
        target as CctBackend

        val url = request.url as URL
        val requestTag = "TRuntime." + "CctTransportBackend"
        if (Log.isLoggable(requestTag, Log.INFO)) {
            Log.i(requestTag, String.format("Making request to: %s", url))
        }
        val urlConnection = url.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30 seconds, while the read timeout comes from `target`.
        urlConnection.setConnectTimeout(30000)
        urlConnection.setReadTimeout(target.readTimeout)
        urlConnection.setDoOutput(true)
        // Redirects are not followed automatically. This is what lets the redirect branch below
        // return the Location header to the caller.
        urlConnection.setInstanceFollowRedirects(false)
        urlConnection.setRequestMethod("POST")
        urlConnection.setRequestProperty(
            "User-Agent", String.format(
                "datatransport/%s android/",
                "3.3.0"
            )
        )
        urlConnection.setRequestProperty("Content-Encoding", "gzip")
        urlConnection.setRequestProperty("Content-Type", "application/json")
        urlConnection.setRequestProperty("Accept-Encoding", "gzip")
        // The API-key header is sent only when the request carries a key.
        val apiKey = request.apiKey as String?
        if (apiKey != null) {
            urlConnection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        // Only opening the stream and encoding the body are guarded here. Errors from
        // getResponseCode or from reading the response propagate as IOException.
        try {
            urlConnection.getOutputStream().use { outputStream ->
                GZIPOutputStream(outputStream).use { gZIPOutputStream ->
                    val dataEncoder = target.dataEncoder
                    val requestBody = request.requestBody as LogRequestBatch
                    val writer = BufferedWriter(OutputStreamWriter(gZIPOutputStream))
                    val config = dataEncoder.config as EncoderConfig
                    // A fresh encoder is built from the configured encoders on each send.
                    val encoder = JsonValueObjectEncoder(
                        writer,
                        config.objectEncoders,
                        config.valueEncoders,
                        config.fallbackEncoder,
                        config.ignoreNullValues
                    )
                    encoder.add(requestBody)
                    encoder.unnest()
                    // The flush is needed because `writer` itself is never closed. Without it,
                    // buffered characters would stay in the BufferedWriter and never reach the
                    // gzip stream before that stream closes.
                    encoder.writer.flush()
                }
            }
        } catch (e: ConnectException) {
            TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            // The result carries the status code, no redirect URL and a zero delay. The same shape
            // is used for every failure below.
            return com.google.crypto.tink.shaded.protobuf.d_2(500, null, 0L)
        } catch (e: UnknownHostException) {
            TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return com.google.crypto.tink.shaded.protobuf.d_2(500, null, 0L)
        } catch (e: EncodingException) {
            TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return com.google.crypto.tink.shaded.protobuf.d_2(400, null, 0L)
        } catch (e: IOException) {
            TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return com.google.crypto.tink.shaded.protobuf.d_2(400, null, 0L)
        }
        val responseCode = urlConnection.getResponseCode()
        val statusTag = "TRuntime." + "CctTransportBackend"
        if (Log.isLoggable(statusTag, Log.INFO)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode))
        }
        TransportLog.debug(
            "CctTransportBackend",
            "Content-Type: %s",
            urlConnection.getHeaderField("Content-Type")
        )
        TransportLog.debug(
            "CctTransportBackend",
            "Content-Encoding: %s",
            urlConnection.getHeaderField("Content-Encoding")
        )
        // The three redirect codes skip straight to the Location result. Any other status besides
        // 200 returns at once without reading a body. Example: 404 gives (404, null, 0).
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                return com.google.crypto.tink.shaded.protobuf.d_2(responseCode, null, 0L)
            }
            val inputStream = urlConnection.getInputStream()
            inputStream.use {
                // The body is decompressed only when the server reports gzip encoding; otherwise
                // the raw stream is parsed.
                val stream = if ("gzip" == urlConnection.getHeaderField("Content-Encoding")) {
                    GZIPInputStream(inputStream)
                } else {
                    inputStream
                }
                stream.use {
                    // The delay comes from the parsed response body and is returned together with
                    // the 200 code.
                    val nextRequestMillis =
                        LogResponse.parse(BufferedReader(InputStreamReader(stream))).nextRequestMillis
                    return com.google.crypto.tink.shaded.protobuf.d_2(
                        responseCode,
                        null,
                        nextRequestMillis
                    )
                }
            }
        }
        return com.google.crypto.tink.shaded.protobuf.d_2(
            responseCode,
            URL(urlConnection.getHeaderField("Location")),
            0L
        )
    }

    /**
     * Handles one zip entry per call, so the caller accumulates results in `target` across a whole
     * scan.
     */
    fun visitEntry(entry: ZipEntry) {
        when (kind) {
            // Collects the names of file entries only; directory entries are skipped.
            24 -> {
                @Suppress("UNCHECKED_CAST")
                target as ArrayList<String>
                if (!entry.isDirectory) {
                    target.add(entry.name)
                }
            }

            25 -> {
                // The flag can only go from false to true here, so a later entry that does not
                // match leaves an earlier match in place.
                target as Ref.BooleanRef
                if (ZipPatterns.entryPattern.value.d(entry.name)) {
                    target.element = true
                }
            }

            else -> {
                // Every matching entry overwrites the element, so after a full scan it holds the
                // name of the last match.
                @Suppress("UNCHECKED_CAST") target as Ref.ObjectRef<String?>
                if (ZipPatterns.entryPattern.value.d(entry.name)) {
                    target.element = entry.name
                }
            }
        }
    }

    /**
     * Every listed kind and the else branch do the same thing, forwarding `o` to `target` as a
     * function, so `kind` does not change behaviour here.
     */
    override fun accept(o: Any?) {
        when (kind) {
            1 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (Any?) -> Unit)(o)
            }

            7 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (Any?) -> Unit)(o)
            }

            10 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (Any?) -> Unit)(o)
            }

            11 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (Any?) -> Unit)(o)
            }

            12 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (Any?) -> Unit)(o)
            }

            14 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (Any?) -> Unit)(o)
            }

            15 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (Any?) -> Unit)(o)
            }

            17 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (Any?) -> Unit)(o)
            }

            19 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (Any?) -> Unit)(o)
            }

            20 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (Any?) -> Unit)(o)
            }

            27 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (Any?) -> Unit)(o)
            }

            28 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (Any?) -> Unit)(o)
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                (target as (Any?) -> Unit)(o)
            }
        }
    }

    override fun test(o: Any?): Boolean {
        // `target` must be a function that returns Boolean; its answer is returned as is.
        @Suppress("UNCHECKED_CAST") return (target as (Any?) -> Boolean)(o)
    }

    /**
     * `o` must be a non-null String, or the cast throws.
     */
    override fun invoke(o: Any?): Any? = PromoteId.a(target as PromoteId, o as String)

    /**
     * Kinds 13 and 16 forward `o` to a function target. Any other kind stores `o`, which must be
     * an Int or null, into an IntBox and returns the stored value.
     */
    override fun apply(o: Any?): Any? {
        return when (kind) {
            13 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (Any?) -> Any?)(o)
            }

            16 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (Any?) -> Any?)(o)
            }

            else -> {
                target as IntBox
                target.value = o as Int?
                target.value
            }
        }
    }

    /**
     * Click handler for the event overview header. It either asks for confirmation first or starts
     * the membership task at once, using the event's id and joined flag.
     */
    override fun c(model: com.airbnb.epoxy.F_2<*>, parentView: Any, view: View) {
        target as EventFragment

        model as EventOverviewHeaderItem_
        if (model.confirmBeforeAction) {
            // `context` is null when the fragment is not attached, and then no dialog is shown.
            // The positive button is handled by FragmentClickHandler kind 14, and cancel only
            // dismisses.
            target.context?.let {
                val builder = AlertDialogs.createBuilder(it, 0, 2132017561, 2132017560)
                builder.setPositiveButton(2132019295, FragmentClickHandler(target, 14))
                builder.setNegativeButton(android.R.string.cancel, null)
                builder.create().show()
            }
        } else {
            val viewModel = target.viewModel
            val detail = viewModel.state.detail()
            // While the event detail is not loaded yet, the click is ignored.
            if (detail != null) {
                ScopeLaunchers.launchWithDefaults(
                    target,
                    null,
                    null,
                    EventMembershipTask(
                        target,
                        detail.id,
                        detail.joined,
                        null,
                        6
                    ),
                    3
                )
            }
        }
    }
}
