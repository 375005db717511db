/*
 * Adapts one object to many callback interfaces. The constructor stores a kind number and three
 * values, and each callback casts those values to the types its branch needs before doing its
 * work. The task version of then, apply, attachCompleter and onMenuItemClick switch on kind; every
 * other callback ignores kind and reads the values in one fixed layout. The work covers several
 * areas: task continuations for config activation, realtime connections and messaging tokens;
 * SQLite writes and reads of transport events and drop metrics; completer wiring; popup menu
 * handling; and turning map snapshots into share cards. Nothing changes after construction, so a
 * mismatch between kind, interface and stored values shows up only as a failed cast when the
 * callback fires.
 */
package app.onboarding

import librarymembers.*
import androidx.appcompat.widget.PopupMenu
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.os.CancellationSignal
import android.util.Base64
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import app.cards.CardDimensions
import app.common.CompleterBlock
import app.common.PremiumPrompt
import app.configstore.ConfigContainer
import app.configstore.RealtimeHttpClient
import app.credentials.CredentialCallback
import app.billing4.Encoding
import app.eventstore.EventStore
import app.eventstore.EventStoreConfig
import app.eventstore.PersistedEvent
import app.eventstore.StoreFunction
import app.flow.FlowFactory
import app.friends.Friend
import app.futures.FutureCompleter
import app.futures.FutureResolver
import app.inbox.NotificationJob
import app.installations.TokenResult
import app.interop.RolloutsStateSubscriber
import app.lambdas.StateCallback
import app.lambdas.StateUpdate
import app.logging.Logging
import app.menus.MenuActionHandler
import app.messaging.MetricsAccumulator
import app.messaging.StoredToken
import app.messaging.TokenBroadcaster
import app.metrics.ClientMetrics
import app.metrics.DropReason
import app.metrics.GlobalMetrics
import app.metrics.LogEventDropped
import app.metrics.LogSourceMetrics
import app.metrics.StorageMetrics
import app.metrics.TimeWindow
import app.priority.PriorityMapping
import app.reducers.ShareResultReducer
import app.remoteconfig.ActivationContinuation
import app.remoteconfig.RealtimeConnectionException
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigException
import app.rollouts.RolloutsSubscription
import app.rolloutspublish.PublishRolloutsState
import app.rolloutsstate.RolloutsStateFactory
import app.scheduling.DefaultScheduler
import app.share.ShareCardImageTask
import app.share.ShareDialogFragment
import app.share.ShareState
import app.sharecard.CardType
import app.activity3.Notification2
import app.snapshot.ShareCardFragment
import app.snapshot.SnapshotRequest
import app.state.StateFunctions
import app.synchronization.CriticalSection
import app.tasks.CancellationSource
import com.google.android.gms.tasks.OnFailureListener
import app.tasks.SuccessContinuation
import com.google.android.gms.tasks.OnSuccessListener
import app.tasks.Task
import app.tasks.TaskCompletion
import app.tasks.TaskContinuation
import app.timeline.CompareAction
import app.timeline.TimelineMenuAction
import app.logbook.timeline2.TimelineState
import app.transport.EncodedPayload
import app.transport.EventInternal
import app.transport.EventInternalBuilder
import app.transport.TransportContext
import app.units.ActivityUtils
import app.work.CancelJobRunnable
import app.work.DirectExecutor
import app.work.ExecuteRunnable
import app.work.SetFlagRunnable
import com.airbnb.epoxy.g0
import com.zalmetix.slopes.databinding.FragmentShareDialogBinding
import com.zalmetix.slopes.ui.epoxy.SquareImageTwoLineItem_
import com.zalmetix.slopes.ui.inbox.InboxFragment
import com.zalmetix.slopes.ui.logbook.timeline.TimelineFragment
import com.zalmetix.slopes.ui.onboarding.OnboardingMeltaVioFragment
import com.zalmetix.slopes.vo.NotificationAction
import com.google.android.gms.internal.measurement.A1_2
import com.google.android.gms.internal.measurement.K1_2
import com.google.firebase.messaging.FirebaseMessaging
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.None
import com.mapbox.maps.SnapshotCompleteCallback
import com.mapbox.maps.SnapshotOverlayCallback
import com.mapbox.maps.SnapshotResultCallback
import com.mapbox.maps.Snapshotter
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Shared callback implementation: [kind] selects the behaviour of each call,
// [first], [second] and [third] hold the values it works on.
class FutureBuilder(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?
) : PopupMenu.OnMenuItemClickListener, TaskContinuation<Any?, Any?>, SnapshotResultCallback, SnapshotCompleteCallback,
    FutureResolver<Any?>, SuccessContinuation<String, String>, g0<SquareImageTwoLineItem_, Any?>,
    CriticalSection<Any?>, StoreFunction<Any?, Any?>, OnFailureListener, OnSuccessListener<ConfigContainer> {
    /**
     * Reorders its arguments into the primary layout. For example, FutureBuilder(k, fragment,
     * "Remove", "Pick") stores "Remove" as first, "Pick" as second and fragment as third. That is
     * the layout the title-matching menu branches read.
     */
    constructor(kind: Int, third: Any?, first: String, second: String) : this(kind, first, second, third)
    /**
     * Stores each argument under the field of the same name, whatever its position in the call, so
     * callers pass second before first.
     */
    constructor(second: Any?, first: String, third: Any?, kind: Int) : this(
        kind,
        first,
        second,
        third
    )
    /**
     * Fixes kind to 7, so attachCompleter takes the coroutine branch and finds the context in
     * first, the start mode in second and the block in third.
     */
    constructor(context: CoroutineContext, start: CoroutineStart, block: Function2<*, *, *>) : this(7, context, start, block)

    /**
     * Dispatches on kind. Kind 2 forwards a task outcome to a completion, kind 18 decides whether
     * fetched config is activated, and any other kind opens the realtime HTTP connection once both
     * installation tasks are done.
     */
    override fun then(task: Task<Any?>): Any? {
        return when (this.kind) {
            2 -> {
                val completion = first as TaskCompletion
                val finished = second as AtomicBoolean
                val cancellation = third as CancellationSource
                // The checks run in a fixed order: success first, then a stored exception, then
                // the flag for the remaining case.
                if (task.isSuccessful) {
                    completion.setResult(task.result)
                } else if (task.exception != null) {
                    completion.setException(task.exception)
                } else if (finished.getAndSet(true)) {
                    cancellation.cancel()
                }
                // The branch returns the same value whatever the outcome, because the outcome
                // travels through the completion rather than the return value.
                K1_2.G(null)
            }
            // Chooses what to activate. Only a successful fetch with a non-null container can be
            // written to the activated cache, and only when it differs from what is already
            // active.
            18 -> {
                val remoteConfig = first as RemoteConfig
                val fetchedTask = second as Task<*>
                val activatedTask = third as Task<*>
                if (fetchedTask.isSuccessful && fetchedTask.result != null) {
                    val fetched = fetchedTask.result as ConfigContainer
                    if (activatedTask.isSuccessful) {
                        val activated = activatedTask.result as ConfigContainer?
                        if (activated != null && fetched.timestamp.equals(activated.timestamp)) {
                            return K1_2.G(false)
                        }
                    }
                    // The returned task is the cache write chained with ActivationContinuation on
                    // the config's executor, so activation finishes only after the put completes.
                    remoteConfig.activatedCache.put(fetched)
                        .continueWith(remoteConfig.executor, ActivationContinuation(remoteConfig))
                } else {
                    // A failed fetch, or one with a null result, yields false without touching the
                    // cache.
                    K1_2.G(false)
                }
            }
            else -> {
                // Builds the realtime update connection only when both installation tasks have
                // succeeded. The token task is checked first, so when both have failed only the
                // token failure is reported.
                val client = first as RealtimeHttpClient
                val tokenTask = second as Task<*>
                val idTask = third as Task<*>
                if (!tokenTask.isSuccessful) {
                    K1_2.F(
                        RealtimeConnectionException(
                            "Firebase Installations failed to get installation auth token for config update listener connection.",
                            tokenTask.exception
                        )
                    )
                } else if (!idTask.isSuccessful) {
                    K1_2.F(
                        RealtimeConnectionException(
                            "Firebase Installations failed to get installation ID for config update listener connection.",
                            idTask.exception
                        )
                    )
                } else {
                    // Any IOException raised while the connection is opened or its headers are set
                    // is wrapped in a RealtimeConnectionException, which is returned instead of a
                    // connection.
                    val connection = try {
                        var url: URL?
                        try {
                            url = URL(client.buildUrl(client.namespace))
                        } catch (e: MalformedURLException) {
                            Log.e("FirebaseRemoteConfig", "URL is malformed")
                            url = null
                        }
                        // URL.openConnection does not connect, so the request headers can still be
                        // set on the connection before it is handed on.
                        val opened = url!!.openConnection() as HttpURLConnection
                        val token = (tokenTask.result as TokenResult).token
                        // Headers are built from the installation ID result and the auth token,
                        // the two values the earlier checks guaranteed are available.
                        client.setRequestHeaders(opened, idTask.result as String, token)
                        opened
                    } catch (e: IOException) {
                        return K1_2.F(RealtimeConnectionException("Failed to open HTTP stream connection", e))
                    }
                    K1_2.G(connection)
                }
            }
        }
    }

    /**
     * Ignores kind. It writes the new token to the store under the scope in first, broadcasts it
     * when it differs from the stored token in third, and returns the token unchanged.
     */
    override fun then(token: String): Task<String> {
        val messaging = second as FirebaseMessaging
        val scope = first as String
        val storedToken = third as StoredToken?
        val store = FirebaseMessaging.c(messaging.b)
        val app = messaging.a
        app.checkNotDeleted()
        val subtype = if ("[DEFAULT]" == app.name) "" else app.persistenceKey()
        val appVersion = messaging.h.appVersion()
        // Holds the store's lock so the encoding and the preferences write happen as one unit
        // relative to other code locking the same store.
        synchronized(store) {
            val encoded = StoredToken.encode(System.currentTimeMillis(), token, appVersion)
            // When encode returns null, nothing is written, but the broadcast check below still
            // runs.
            if (encoded != null) {
                val editor = store.preferences.edit()
                editor.putString(subtype + "|T|" + scope + "|*", encoded)
                // commit writes synchronously, so the new value is saved before any broadcast is
                // sent.
                editor.commit()
            }
        }
        // A missing previous token, or a different one, counts as new. An identical token is saved
        // again with a fresh timestamp but is not broadcast.
        if (storedToken == null || token != storedToken.token) {
            val defaultApp = messaging.a
            defaultApp.checkNotDeleted()
            // Only the default app dispatches the NEW_TOKEN intent; other apps just store the
            // token.
            if ("[DEFAULT]" == defaultApp.name) {
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    defaultApp.checkNotDeleted()
                    Log.d("FirebaseMessaging", "Invoking onNewToken for app: " + defaultApp.name)
                }
                val intent = Intent("com.google.firebase.messaging.NEW_TOKEN")
                intent.putExtra("token", token)
                TokenBroadcaster(messaging.b).dispatch(intent)
            }
        }
        return K1_2.G(token)
    }

    /**
     * Ignores both its config argument and kind, and reads the result of the task in second
     * instead. A null result publishes nothing.
     */
    override fun onSuccess(config: ConfigContainer?) {
        val subscription = first as RolloutsSubscription
        val configTask = second as Task<*>
        val subscriber = third as RolloutsStateSubscriber
        try {
            val result = configTask.result as ConfigContainer?
            if (result != null) {
                // The rollouts state is built on the calling thread, while the subscriber is
                // notified through the subscription's executor.
                val rolloutsState = (subscription.stateFactory as RolloutsStateFactory).create(result)
                (subscription.executor as Executor).execute(PublishRolloutsState(subscriber, rolloutsState, 1))
            }
        } catch (e: RemoteConfigException) {
            // A RemoteConfigException is logged as a warning and not rethrown, so the listener
            // stays registered for later changes.
            Log.w(
                "FirebaseRemoteConfig",
                "Exception publishing RolloutsState to subscriber. Continuing to listen for changes.",
                e
            )
        }
    }

    /**
     * Runs inside event store operations. Kind 13 inserts one event into the database passed in,
     * kind 14 turns a cursor of event rows into persisted events, and any other kind turns a
     * cursor of drop records into client metrics.
     */
    override fun apply(o: Any?): Any? {
        when (this.kind) {
            13 -> {
                val store = first as EventStore
                val event = second as EventInternal
                val payload = event.encodedPayload
                val transportName = event.transportName
                val transportContext = third as TransportContext
                val database = o as SQLiteDatabase
                val zero = 0
                // The database size is page_size times page_count. For example, 4096-byte pages
                // times 250 pages gives 1,024,000 bytes, which is compared with the store's
                // configured maximum.
                val pageCount = store.writableDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong()
                val byteSize = store.writableDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount
                val config = store.config
                val rowId: Long
                // A full store records one CACHE_FULL drop for the transport and returns -1
                // without inserting anything.
                if (byteSize >= config.maxStorageSizeInBytes) {
                    store.recordDroppedEvent(1L, DropReason.CACHE_FULL, transportName)
                    rowId = -1L
                } else {
                    // Reuses the existing row for the transport context. Otherwise a new one is
                    // inserted with next_request_ms set to 0, with extras stored as Base64 text
                    // when they are present.
                    val existingContextId = EventStore.transportContextId(database, transportContext)
                    val contextId: Long
                    if (existingContextId != null) {
                        contextId = existingContextId
                    } else {
                        val values = ContentValues()
                        values.put("backend_name", transportContext.backendName)
                        values.put("priority", PriorityMapping.toInt(transportContext.priority))
                        values.put("next_request_ms", zero)
                        val extras = transportContext.extras
                        if (extras != null) {
                            values.put("extras", Base64.encodeToString(extras, 0))
                        }
                        contextId = database.insert("transport_contexts", null, values)
                    }
                    val maxBlobSize = config.maxBlobByteSizePerRow
                    val bytes = payload.bytes
                    // A payload no larger than maxBlobByteSizePerRow is stored in the event row
                    // itself. A larger one leaves an empty array there and goes to event_payloads.
                    val inline = bytes.size <= maxBlobSize
                    val values = ContentValues()
                    values.put("context_id", contextId)
                    values.put("transport_name", transportName)
                    values.put("timestamp_ms", event.eventMillis)
                    values.put("uptime_ms", event.uptimeMillis)
                    values.put("payload_encoding", payload.encoding.name)
                    values.put("code", event.code)
                    values.put("num_attempts", zero)
                    values.put("inline", inline)
                    values.put("payload", if (inline) bytes else ByteArray(0))
                    values.put("product_id", event.productId)
                    values.put("pseudonymous_id", event.pseudonymousId)
                    values.put("experiment_ids_clear_blob", event.experimentIdsClear)
                    values.put("experiment_ids_encrypted_blob", event.experimentIdsEncrypted)
                    // The new row id links the payload chunks and metadata rows below to this
                    // event.
                    val eventId = database.insert("events", null, values)
                    if (!inline) {
                        // Payloads above the row limit are stored in numbered chunks.
                        val chunkCount = Math.ceil(bytes.size.toDouble() / maxBlobSize).toInt()
                        for (chunk in 1..chunkCount) {
                            // For example, a 25-byte payload with a 10-byte limit gives three
                            // chunks, bytes 0–9, 10–19 and 20–24, stored with sequence_num 1, 2
                            // and 3. The last chunk is cut at the payload end.
                            val part = Arrays.copyOfRange(bytes, (chunk - 1) * maxBlobSize, Math.min(chunk * maxBlobSize, bytes.size))
                            val chunkValues = ContentValues()
                            chunkValues.put("event_id", eventId)
                            chunkValues.put("sequence_num", chunk)
                            chunkValues.put("bytes", part)
                            database.insert("event_payloads", null, chunkValues)
                        }
                    }
                    // Each metadata entry becomes its own event_metadata row keyed by the event
                    // id.
                    for (entry in Collections.unmodifiableMap(event.metadata).entries) {
                        val metadataValues = ContentValues()
                        metadataValues.put("event_id", eventId)
                        metadataValues.put("name", entry.key)
                        metadataValues.put("value", entry.value)
                        database.insert("event_metadata", null, metadataValues)
                    }
                    rowId = eventId
                }
                // The inserted event id, or -1 when the store was full.
                return rowId
            }
            // Reads columns by position. 0 is the id, 1 the transport name, 2 and 3 the event and
            // uptime times, 4 the encoding, 5 the inline payload, 6 the code, 7 the inline flag,
            // and 8 to 11 the optional ids. The same transport context is attached to every event.
            14 -> {
                val store = first as EventStore
                val events = second as ArrayList<PersistedEvent>
                val transportContext = third as TransportContext
                val cursor = o as Cursor
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(0)
                    val inline = cursor.getInt(7) != 0
                    val builder = EventInternalBuilder()
                    builder.metadata = HashMap()
                    // A null transport name throws and stops the loop, leaving earlier rows
                    // already added to the list.
                    val transportName = cursor.getString(1) ?: throw NullPointerException("Null transportName")
                    builder.transportName = transportName
                    builder.eventMillis = cursor.getLong(2)
                    builder.uptimeMillis = cursor.getLong(3)
                    if (inline) {
                        val encodingName = cursor.getString(4)
                        // A null encoding name falls back to EventStore.DEFAULT_ENCODING, in both
                        // the inline and the chunked case.
                        val encoding = if (encodingName == null) EventStore.DEFAULT_ENCODING else Encoding(encodingName)
                        val blob = cursor.getBlob(5)
                        builder.encodedPayload = EncodedPayload(encoding, blob)
                    } else {
                        val encodingName = cursor.getString(4)
                        val encoding = if (encodingName == null) EventStore.DEFAULT_ENCODING else Encoding(encodingName)
                        // Ordering by sequence_num restores the chunks in the order the kind 13
                        // branch wrote them.
                        val payloadCursor = store.writableDatabase()
                            .query(
                                "event_payloads", arrayOf("bytes"), "event_id = ?",
                                arrayOf(id.toString()), null, null, "sequence_num"
                            )
                        val bytes = try {
                            val chunks = ArrayList<ByteArray>()
                            var totalLength = 0
                            while (payloadCursor.moveToNext()) {
                                val blob = payloadCursor.getBlob(0)
                                chunks.add(blob)
                                totalLength += blob.size
                            }
                            // The chunks are joined into one array. For example, chunks of 10, 10
                            // and 5 bytes give a 25-byte array, filled at offsets 0, 10 and 20.
                            val joined = ByteArray(totalLength)
                            var offset = 0
                            for (index in 0 until chunks.size) {
                                val chunk = chunks[index]
                                System.arraycopy(chunk, 0, joined, offset, chunk.size)
                                offset += chunk.size
                            }
                            joined
                        } finally {
                            // The chunk cursor is closed even when reading a blob throws.
                            payloadCursor.close()
                        }
                        builder.encodedPayload = EncodedPayload(encoding, bytes)
                    }
                    // Each optional column is copied only when it is not null, so the builder
                    // keeps its own default otherwise.
                    if (!cursor.isNull(6)) {
                        builder.code = cursor.getInt(6)
                    }
                    if (!cursor.isNull(8)) {
                        builder.productId = cursor.getInt(8)
                    }
                    if (!cursor.isNull(9)) {
                        builder.pseudonymousId = cursor.getString(9)
                    }
                    if (!cursor.isNull(10)) {
                        builder.experimentIdsClear = cursor.getBlob(10)
                    }
                    if (!cursor.isNull(11)) {
                        builder.experimentIdsEncrypted = cursor.getBlob(11)
                    }
                    val event = builder.build()
                    events.add(PersistedEvent(id, transportContext, event))
                }
                // Results reach the caller through the list in second, not through the return
                // value.
                return null
            }
            else -> {
                // Groups drop records by log source, adds the metrics window, storage use and
                // namespace, and returns them as one ClientMetrics.
                val store = first as EventStore
                val droppedBySource = second as HashMap<String, MutableList<LogEventDropped>>
                val metrics = third as MetricsAccumulator
                val sourceMetrics = metrics.logSourceMetrics as ArrayList<LogSourceMetrics>
                val cursor = o as Cursor
                while (cursor.moveToNext()) {
                    val source = cursor.getString(0)
                    val reasonNumber = cursor.getInt(1)
                    // Matches the stored number against each known reason. An unmatched number is
                    // logged and counted as REASON_UNKNOWN rather than failing.
                    val reason = when (reasonNumber) {
                        DropReason.REASON_UNKNOWN.number() -> DropReason.REASON_UNKNOWN
                        DropReason.MESSAGE_TOO_OLD.number() -> DropReason.MESSAGE_TOO_OLD
                        DropReason.CACHE_FULL.number() -> DropReason.CACHE_FULL
                        DropReason.PAYLOAD_TOO_BIG.number() -> DropReason.PAYLOAD_TOO_BIG
                        DropReason.MAX_RETRIES_REACHED.number() -> DropReason.MAX_RETRIES_REACHED
                        DropReason.INVALID_PAYLOD.number() -> DropReason.INVALID_PAYLOD
                        DropReason.SERVER_ERROR.number() -> DropReason.SERVER_ERROR
                        else -> {
                            Logging.debug(
                                "SQLiteEventStore",
                                "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN",
                                reasonNumber
                            )
                            DropReason.REASON_UNKNOWN
                        }
                    }
                    val timestamp = cursor.getLong(2)
                    // Creates each source's list on first sight, so all records for one source, in
                    // cursor order, end up in a single list.
                    if (!droppedBySource.containsKey(source)) {
                        droppedBySource.put(source, ArrayList())
                    }
                    droppedBySource.get(source)!!.add(LogEventDropped(timestamp, reason))
                }
                // Adds one LogSourceMetrics per source to the accumulator's list, including any
                // entries the map held before this call.
                for (entry in droppedBySource.entries) {
                    sourceMetrics.add(LogSourceMetrics(entry.key, Collections.unmodifiableList(entry.value)))
                }
                val now = store.clock.time()
                val database = store.writableDatabase()
                // The time window runs from the stored last upload time to the clock reading taken
                // just before the query.
                database.beginTransaction()
                val timeWindow = try {
                    val stateCursor = database.rawQuery(
                        "SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1",
                        arrayOf<String>()
                    )
                    val window = try {
                        stateCursor.moveToNext()
                        val lastUpload = stateCursor.getLong(0)
                        TimeWindow(lastUpload, now)
                    } finally {
                        stateCursor.close()
                    }
                    // The transaction is marked successful only after the window is built.
                    // endTransaction in the finally block always runs, so the transaction is never
                    // left open.
                    database.setTransactionSuccessful()
                    window
                } finally {
                    database.endTransaction()
                }
                metrics.timeWindow = timeWindow
                val pageCount = store.writableDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong()
                val byteSize = store.writableDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount
                val maxSize = EventStoreConfig.DEFAULT.maxStorageSizeInBytes
                val storageMetrics = StorageMetrics(byteSize, maxSize)
                metrics.globalMetrics = GlobalMetrics(storageMetrics)
                metrics.appNamespace = store.namespaceProvider.get() as String
                // The returned value holds the accumulator's window, its source list made
                // read-only, its global metrics and its namespace.
                return ClientMetrics(
                    metrics.timeWindow as TimeWindow,
                    Collections.unmodifiableList(sourceMetrics),
                    metrics.globalMetrics as GlobalMetrics,
                    metrics.appNamespace as String
                )
            }
        }
    }

    /**
     * Ignores kind. It stores the event from third for the transport context in second, then asks
     * the scheduler's work scheduler to schedule that context.
     */
    override fun execute(): Any? {
        val scheduler = first as DefaultScheduler
        val transportContext = second as TransportContext
        val event = third as EventInternal
        val eventStore = scheduler.eventStore as EventStore
        val priority = transportContext.priority
        val transportName = event.transportName
        val backendName = transportContext.backendName
        val tag = "TRuntime." + "SQLiteEventStore"
        if (Log.isLoggable(tag, 3)) {
            Log.d(tag, "Storing event with priority=" + priority + ", name=" + transportName + " for destination " + backendName)
        }
        // The write runs as the kind 13 branch of apply inside the store's transaction, with the
        // event before the context to match that branch's casts.
        eventStore.runInTransaction(FutureBuilder(13, eventStore, event, transportContext))
        // Scheduling happens after the store call returns, so it follows the write attempt even
        // when the store was full and nothing was inserted.
        scheduler.workScheduler.schedule(transportContext, 1, false)
        return null
    }

    /**
     * Ignores the model, bound object and view. A click hands the notification id and the action
     * to the inbox view model, the same path the kind 11 menu takes for action items.
     */
    override fun c(model: SquareImageTwoLineItem_, boundObject: Any?, view: View) {
        val fragment = first as InboxFragment
        val notification = second as Notification2
        val action = third as NotificationAction

        val viewModel = fragment.viewModel
        val notificationId = notification.id
        viewModel.withState(StateCallback(21, notificationId, viewModel, action))
    }

    /**
     * Ties a completer to background work. Kind 7 runs a coroutine whose job is cancelled when the
     * future is cancelled. Any other kind runs a block on an executor, with cancellation raising a
     * flag the runnable is given.
     */
    override fun attachCompleter(completer: FutureCompleter<Any?>): Any? {
        return when (this.kind) {
            7 -> {
                val context = first as CoroutineContext
                val start = second as CoroutineStart
                val block = third as Function2<*, *, *>
                // The job is taken from the context, so cancelling the future cancels the
                // coroutine only when the context carries a Job.
                val job = context[Job]
                val cancelListener = CancelJobRunnable(job, 0)
                val directExecutor = DirectExecutor.INSTANCE
                // The listener is added only when a cancellation future exists, and it runs on the
                // thread that cancels.
                completer.cancellationFuture?.addListener(cancelListener, directExecutor)
                // The launched Job is returned as this branch's value.
                CoroutineScope(context).launch(start = start, block = CompleterBlock(block, completer, null))
            }
            else -> {
                val executor = second as Executor
                val label = first as String
                val block = third as Function0<*>

                // The flag starts false and is set by the cancel listener. The same flag is passed
                // to the runnable that runs the block and feeds the completer.
                val cancelled = AtomicBoolean(false)
                val cancelListener = SetFlagRunnable(cancelled, 0)
                val directExecutor = DirectExecutor.INSTANCE
                completer.cancellationFuture?.addListener(cancelListener, directExecutor)
                executor.execute(ExecuteRunnable(cancelled, completer, block, 0))
                // The label from first is returned as the completer's value.
                label
            }
        }
    }

    /**
     * Ignores kind and passes the stored signal, executor and callback, along with the exception,
     * to the provider's failure lambda.
     */
    override fun onFailure(exception: Exception) {
        CredentialProviderPlayServicesImpl.`$r8$lambda$Z8tlc7Lp2cNhbHTy0dCxp0FF7rQ`(
            first as CancellationSignal,
            second as Executor,
            third as CredentialCallback,
            exception
        )
    }

    /**
     * Each kind matches the clicked item differently: by title for kinds 0, 1 and the default, by
     * friend title for kind 3, and by item id for kind 11. Returning false means the item was not
     * handled here. A null item throws.
     */
    override fun onMenuItemClick(menuItem: MenuItem?): Boolean {
        when (this.kind) {
            0 -> {
                val removeTitle = first as String
                val fragment = third as OnboardingMeltaVioFragment
                val pickTitle = second as String
                val title = menuItem!!.title
                // The remove title clears the photo, and the pick title opens the picker for any
                // image type. Any other title falls through as not handled.
                if (title == removeTitle) {
                    fragment.viewModel.updatePhoto(null, true)
                } else {
                    if (title != pickTitle) {
                        return false
                    }
                    fragment.photoPicker.launch("image/*")
                }
                return true
            }
            1 -> {
                val actionTitle = first as String
                val handler = third as MenuActionHandler
                val value = second as String
                // Only the one title in first is handled; the value in second is passed to the
                // handler.
                if (menuItem!!.title == actionTitle) {
                    handler.handle(value)
                    return true
                }
                return false
            }
            3 -> {
                val friendsByTitle = first as LinkedHashMap<*, *>
                val shareState = second as ShareState
                val dialog = third as ShareDialogFragment
                // The clicked title is looked up in the map of friends by title. A title with no
                // friend is not handled.
                val friend = friendsByTitle[menuItem!!.title] as Friend?
                if (friend != null) {
                    val friendId = friend.id
                    // Picking the friend already selected still counts as handled but changes
                    // nothing. A new choice shows progress and updates the state.
                    if (friendId != shareState.selectedFriendId) {
                        // The binding can be null, and then only the progress display is skipped;
                        // the state update still happens.
                        val binding = dialog.binding as FragmentShareDialogBinding?
                        if (binding != null) {
                            binding.progressView.visibility = View.VISIBLE
                        }
                        val viewModel = dialog.viewModel
                        viewModel.setState(StateUpdate(friendId, 7))
                    }
                    return true
                }
                return false
            }
            11 -> {
                val inboxFragment = first as InboxFragment
                val notificationId = (second as Notification2).id
                val actions = third as List<*>
                var itemId = menuItem!!.itemId
                // Item id 1 is the fixed entry that launches the notification job. Every other id
                // is an action index shifted by 100.
                if (itemId == 1) {
                    val viewModel = inboxFragment.viewModel
                    viewModel.viewModelScope.launch(block = NotificationJob(viewModel, notificationId, null, 0))
                } else {
                    itemId -= 100
                    // For example, item id 102 picks actions[2]. An id that lands outside the
                    // list, including one below 100, gives null and returns false.
                    val action = actions.getOrNull(itemId) as NotificationAction?
                        ?: return false
                    val viewModel = inboxFragment.viewModel
                    viewModel.withState(StateCallback(21, notificationId, viewModel, action))
                }
                return true
            }
            else -> {
                val compareTitle = first as String
                val fragment = third as TimelineFragment
                val otherTitle = second as String
                val title = menuItem!!.title
                // The compare entry needs the current timeline state. When comparing is allowed,
                // it navigates with the fragment's ids and the selected index; otherwise it shows
                // the premium prompt for "timeline_compare".
                if (title == compareTitle) {
                    val repository = fragment.viewModel
                    val state = repository.currentState() as TimelineState
                    if (state.canCompare) {
                        val ids = fragment.args.ids
                        val index = state.selectedIndex
                        A1_2.E(fragment, CompareAction(ids, index))
                    } else {
                        (fragment.viewModel.premiumPrompt as PremiumPrompt).show("timeline_compare", true)
                    }
                } else {
                    if (title != otherTitle) {
                        return false
                    }
                    // The other title runs a timeline menu action against the view model's state.
                    StateFunctions.withState(fragment.viewModel, TimelineMenuAction(fragment, 1))
                }
                return true
            }
        }
    }

    /**
     * Ignores kind. A failed snapshot is logged and a fixed message is shown. A successful one is
     * cropped and combined into a share card image off the main thread, but only while the card
     * layout exists.
     */
    override fun onSnapshotResult(bitmap: Bitmap?, errorMessage: String?) {
        val fragment = first as ShareCardFragment
        val request = second as SnapshotRequest
        val shareState = third as ShareState
        if (bitmap != null) {
            val layout = fragment.cardLayout
            if (layout != null) {
                val resources = fragment.resources
                val cardType = fragment.cardType
                val size = request.size
                // Card dimensions are defined for a 360 wide card and scaled to the snapshot.
                val scale = size.width / 360.0f
                val topInset = CardDimensions.topInset(cardType, resources)
                var topMargin: Int? = if (topInset != null) {
                    val scaled = (topInset * scale).toInt()
                    val height = size.height.toInt()
                    if (scaled > height) height else scaled
                } else {
                    null
                }
                val bottomInset = CardDimensions.bottomInset(cardType, resources)
                var bottomMargin: Int? = if (bottomInset != null) {
                    val scaled = (bottomInset * scale).toInt()
                    val height = size.height.toInt()
                    if (scaled > height) height else scaled
                } else {
                    null
                }
                // A zero or negative margin is treated the same as no margin.
                if (topMargin == null || topMargin <= 0) {
                    topMargin = null
                }
                if (bottomMargin == null || bottomMargin <= 0) {
                    bottomMargin = null
                }
                val viewModel = fragment.viewModel
                val imageCardType = fragment.cardType
                val shareViewModel = fragment.viewModel
                val overlayCardType = fragment.cardType
                // Only the transparent card uses the overlay bitmap held in the share state; every
                // other card type gets none.
                val overlay: Bitmap? = when (overlayCardType) {
                    CardType.DAY_RUNS_LIFTS,
                    CardType.OVERVIEW_RUNS_LIFTS,
                    CardType.RESORT_PINS,
                    CardType.RESORT_HEATMAP,
                    CardType.FRIEND -> null
                    CardType.TRANSPARENT_RUNS_LIFTS -> shareState.overlayBitmap
                }
                // The image task runs on Dispatchers.IO, and its result is reduced into the view
                // model's state for the card type.
                viewModel.execute(
                    FlowFactory.create(
                        Dispatchers.IO,
                        ShareCardImageTask(imageCardType, overlay, bitmap, layout, topMargin, bottomMargin, null, 0)
                    ),
                    ShareResultReducer(imageCardType, 12)
                )
            }
        } else {
            ActivityUtils.logger.logError("Map snapshot failed: " + (errorMessage ?: "unknown reason"))
            fragment.showMessage(2132018935, -1)
        }
    }

    /**
     * Ignores kind and passes the stored snapshotter, both callbacks and the result to
     * Snapshotter.b.
     */
    override fun run(result: Expected<String, None>) {
        Snapshotter.b(
            first as Snapshotter,
            second as SnapshotResultCallback,
            third as SnapshotOverlayCallback,
            result
        )
    }
}
