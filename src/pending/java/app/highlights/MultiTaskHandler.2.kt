/*
 * Implements many callback interfaces in one private class, where caseId picks a behaviour inside
 * each overridden method and first and second carry the values that behaviour needs. The
 * behaviours include recording remote config fetch outcomes and ending its realtime connection
 * attempts, Health Connect binder requests, loading stored events with their metadata from SQLite,
 * image sharing, Epoxy model and menu clicks, a Mapbox rendered-feature query and window inset
 * layout. Methods without a caseId switch run the same code for any caseId, and switching methods
 * send unlisted ids to their else branch. No state is kept between calls beyond the two captured
 * values.
 */
package app.highlights

// Parked parts of MultiTaskHandler (session 8, issue11): the callers in the tree build kinds 23 (a
// summary photo click: the model click listener d) and 28 (the Norvavex chart's share: accept);
// every other kind and role (Firebase config fetch, Health Connect binder calls, rx operators,
// Mapbox queries, insets, menus, pass-value clicks) has no caller or waits for names no part
// supplies. The whole class is held here verbatim, under another name so it never clashes
// (session 30: accept's kind 1, the bitmap hand-on, stands in MultiTaskHandler.kt and is dropped here).

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.IInterface
import android.os.Parcel
import android.os.Parcelable
import android.os.RemoteException
import android.os.Trace
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.health.platform.client.permission.Permission
import androidx.health.platform.client.proto.C0_2
import androidx.health.platform.client.proto.K0_2
import analytics.ShareEvent
import app.db.ActionHandler
import app.export.FunctionBase
import app.export.LambdaFunction
import app.export.SwitchLambda
import app.filter.FilterOption
import app.filter.TokenState
import app.library.edit.SetStateUpdate
import app.library2.CollectionContentsState
import app.map3.MapEntry
import app.map3.RowItem
import app.menu.ColumnAdapters
import app.pass.CollectiveInfo
import app.pass.PassValueCalculatorViewModel
import app.pass.PassValueOptionsFragment
import app.pass.PassValueSummary
import app.pass.PassValueSummaryFragment
import app.profile.ResortSearchPresenter
import logbook.SummaryStateReducer
import app.util3.AppHelpers
import app.util4.CommonUtils
import com.zalmetix.slopes.R
import com.zalmetix.slopes.photos.CarouselMedia
import com.zalmetix.slopes.ui.library.contents.CollectionContentsFragment
import com.zalmetix.slopes.ui.logbook.edit.EditActivityFragment
import com.zalmetix.slopes.ui.logbook.summary.ActionNavToPhotosCarousel
import com.zalmetix.slopes.ui.logbook.summary.SummaryFragment
import com.zalmetix.slopes.ui.logbook.summary.passvalue.PassValueCalculatorFragment
import com.zalmetix.slopes.ui.photos.MediaItemItem
import com.zalmetix.slopes.ui.photos.MediaItemItem_
import com.zalmetix.slopes.ui.resorts.weather.norvavex.NorvavexChartFragment
import com.google.android.material.appbar.MaterialToolbar
import com.google.firebase.FirebaseCommonRegistrar
import com.mapbox.bindgen.Expected
import com.mapbox.maps.QueriedRenderedFeature
import com.mapbox.maps.QueryRenderedFeaturesCallback
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.util.Date

/**
 * Shared implementation of several callbacks; [caseId] selects which behaviour runs
 * and [first] / [second] hold the values each behaviour needs.
 */
private class MultiTaskHandlerRest0(
    val caseId: Int,
    val first: Any?,
    val second: Any?,
) : Za.c_2<Any?>, B.z1_2, H6.e_2<Any?, Any?>, H6.b_2<Any?, Any?>, L5.b_2<Any?>, b8.d_2<Any?>, K5.h_2<Any?, Any?>,
    H6.j_2<Any?>, com.airbnb.epoxy.f0_2<com.airbnb.epoxy.C_2<*>, Any?>, QueryRenderedFeaturesCallback, B.T0, w4.e_2,
    B8.a_2, m1.d_2<IInterface, Any?>, e0.t_2 {

    /**
     * Writes the fetch outcome to the metadata preferences under metadata.b's lock: status -1 plus
     * the fetch time on success, 2 when the exception is a K8.h_2, 1 for any other exception; a
     * failed task with no exception changes nothing, and every path returns the task.
     */
    private fun recordFetchResult(task: H6.k_2<*>): Any {
        val fetchHandler = first as L8.j_2
        val fetchTime = second as Date
        if (task.isSuccessful()) {
            val metadata = fetchHandler.g
            synchronized(metadata.b) {
                metadata.a.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", fetchTime.getTime()).apply()
                return task
            }
        }
        val exception = task.getException()
        if (exception == null) {
            return task
        }
        if (exception is K8.h_2) {
            val metadata = fetchHandler.g
            synchronized(metadata.b) {
                metadata.a.edit().putInt("last_fetch_status", 2).apply()
                return task
            }
        }
        val metadata = fetchHandler.g
        synchronized(metadata.b) {
            metadata.a.edit().putInt("last_fetch_status", 1).apply()
            return task
        }
    }

    /**
     * Ignores the task and its outcome and only hands the captured Intent to first's a method.
     */
    override fun K(task: H6.k_2<Any?>) {
        (first as H8.g).a(second as Intent)
    }

    /**
     * Sends one Health Connect request over the binder: each case writes the service interface
     * token, the request context from client.b(), its arguments and a callback wrapping future,
     * then transacts with its own code; case 24 sends permissions, case 25 a prepared request, and
     * any other case first wraps a request proto in r1.a_2.
     */
    @Throws(RemoteException::class)
    override fun a(service: IInterface, future: C7.w<Any?>) {
        when (caseId) {
            24 -> {
                val client = first as i1.b_2
                val permissions = second as Set<*>
                val dataService = service as t1.c_2
                val requestContext = client.b()
                // Each proto in the set becomes a Permission, in a list sized up front to the
                // set's size.
                val permissionList = ArrayList<Permission>(permissions.size)
                for (proto in permissions) {
                    permissionList.add(Permission(proto as C0_2))
                }
                val permissionsCopy = permissionList.toList()
                val callback = i1.a_2(future, 1)
                val proxy = dataService as t1.a_2
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken("androidx.health.platform.client.service.IHealthDataService")
                    o4.k_2.i(data, requestContext)
                    // A list goes into the parcel as its length followed by each item, with -1
                    // standing for a null list.
                    if (permissionsCopy == null) {
                        data.writeInt(-1)
                    } else {
                        val size = permissionsCopy.size
                        data.writeInt(size)
                        for (index in 0 until size) {
                            o4.k_2.i(data, permissionsCopy[index] as Parcelable)
                        }
                    }
                    data.writeStrongInterface(callback)
                    // Flags 0 make this a blocking call, and readException rethrows an exception
                    // the service reported in the reply.
                    proxy.f.transact(23, data, reply, 0)
                    reply.readException()
                } finally {
                    // Both parcels are recycled even when transact or readException throws.
                    reply.recycle()
                    data.recycle()
                }
                return
            }
            25 -> {
                val client = first as i1.b_2
                val request = second as r1.b_2
                val dataService = service as t1.c_2
                val requestContext = client.b()
                val callback = i1.a_2(future, 2)
                val proxy = dataService as t1.a_2
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken("androidx.health.platform.client.service.IHealthDataService")
                    o4.k_2.i(data, requestContext)
                    o4.k_2.i(data, request)
                    data.writeStrongInterface(callback)
                    proxy.f.transact(16, data, reply, 0)
                    reply.readException()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
                return
            }
            else -> {
                val client = first as i1.b_2
                val requestProto = second as K0_2
                val dataService = service as t1.c_2
                val requestContext = client.b()
                val request = r1.a_2(requestProto)
                val callback = i1.a_2(future, 0)
                val proxy = dataService as t1.a_2
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken("androidx.health.platform.client.service.IHealthDataService")
                    o4.k_2.i(data, requestContext)
                    o4.k_2.i(data, request)
                    data.writeStrongInterface(callback)
                    proxy.f.transact(15, data, reply, 0)
                    reply.readException()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
                return
            }
        }
    }

    /**
     * Both cases share a PNG whose Uri arrives as value; a null Uri throws at the !! before share
     * is called.
     */
    override fun accept(value: Any?) {
        when (caseId) {
            0 -> {
                val host = first as MainFragmentHost
                val shareItem = second as ShareItem
                val uri = value as Uri?
                val context = host.v0()
                // With no context from v0() nothing is shared and the call just returns; the event
                // carries the item title, the fixed string "unknown", and the view model's share
                // subject and share context.
                if (context != null) {
                    val event = ShareEvent(shareItem.title(), "unknown", host.viewModel().shareSubject(), host.viewModel().shareContext())
                    val director = host.shareDirector
                    director.share(context, uri!!, "image/png", event)
                }
                return
            }
            else -> {
                val fragment = first as NorvavexChartFragment
                val context = second as Context
                val uri = value as Uri?
                val director = fragment.shareDirector
                // The chart share passes no analytics event.
                director.share(context, uri!!, "image/png", null)
                return
            }
        }
    }

    /**
     * Loads up to config.b stored events for the transport context, fills any room left with
     * events of the other priorities, then attaches each event's stored metadata and returns the
     * list.
     */
    override fun apply(value: Any?): Any? {
        val store = first as K5.j_2
        val transportContext = second as D5.j_2
        val database = value as SQLiteDatabase
        val config = store.w
        val events = store.r(database, transportContext, config.b)
        // Priorities are tried in values() order, skipping the context's own, and each query asks
        // only for the room left; with a limit of 200 and 150 events found first, the next
        // priority may add 50, and the loop stops once the list holds 200.
        for (priority in A5.d_2.values()) {
            if (priority != transportContext.c) {
                val remaining = config.b - events.size
                if (remaining <= 0) {
                    break
                }
                events.addAll(store.r(database, transportContext.b(priority), remaining))
            }
        }
        val metadataById = HashMap<Long, MutableSet<K5.i_2>>()
        // All event ids go into one comma-separated IN clause so the metadata of the whole batch
        // comes from a single query; ids 4 and 9 give "event_id IN (4,9)".
        val selection = StringBuilder("event_id IN (")
        for (i in 0 until events.size) {
            selection.append(events[i].a)
            if (i < events.size - 1) {
                selection.append(',')
            }
        }
        val query = selection.append(')')
        val cursor = database.query(
            "event_metadata", arrayOf(
                "event_id",
                "name",
                "value"
            ), query.toString(), null, null, null, null
        )
        try {
            // Rows are grouped by event id into sets of name and value pairs; the cursor is closed
            // in finally even if reading fails.
            while (cursor.moveToNext()) {
                val eventId = cursor.getLong(0)
                var set = metadataById[eventId]
                if (set == null) {
                    set = HashSet<K5.i_2>()
                    metadataById[eventId] = set
                }
                set.add(K5.i_2(cursor.getString(1), cursor.getString(2)))
            }
        } finally {
            cursor.close()
        }
        // Events without metadata stay as they are; the others are rebuilt in place through the
        // list iterator, keeping their id, context and position.
        val iterator = events.listIterator()
        while (iterator.hasNext()) {
            val event = iterator.next()
            val eventId = event.a
            if (!metadataById.containsKey(eventId)) {
                continue
            }
            val builder = event.c.c()
            for (metadata in metadataById[eventId]!!) {
                builder.b(metadata.a, metadata.b)
            }
            val eventContext = event.b
            val internalEvent = builder.c()
            iterator.set(K5.b_2(eventId, eventContext, internalEvent))
        }
        return events
    }

    /**
     * onUpdateStarted always runs first and onUpdateConfirmed only when enabled is true, then the
     * view model gets a SummaryStateReducer carrying enabled and the filter.
     */
    override fun b(enabled: Boolean) {
        val presenter = first as ResortSearchPresenter
        val filter = second as FilterOption
        presenter.onUpdateStarted()
        if (enabled) {
            presenter.onUpdateConfirmed()
        }
        val viewModel = presenter.viewModel
        viewModel.m(SummaryStateReducer(false, enabled, filter, viewModel))
    }

    /**
     * Case 5 deletes the given ids from the events table; any other case records a count per key
     * in the metrics store; both return null.
     */
    override fun c(): Any? {
        when (caseId) {
            5 -> {
                val uploader = first as C5.s_2
                val ids = second as Iterable<Long>
                val store = uploader.c as K5.j_2
                // An empty id collection runs no statement at all.
                if (ids.iterator().hasNext()) {
                    val sql = "DELETE FROM events WHERE _id in " + K5.j_2.w(ids)
                    store.g().compileStatement(sql).execute()
                }
                return null
            }
            else -> {
                val uploader = first as C5.s_2
                // Each entry pairs a String key with an Int count, which is widened to Long and
                // recorded under the reason INVALID_PAYLOD.
                for (entry in (second as HashMap<*, *>).entries) {
                    val metricsStore = uploader.i as K5.c_2
                    val count = (entry.value as Int).toLong()
                    val reason = G5.c_2.INVALID_PAYLOD
                    val key = entry.key as String
                    (metricsStore as K5.j_2).s(count, reason, key)
                }
                return null
            }
        }
    }

    /**
     * Handles an Epoxy model click: the three pass-value cases send an update wrapped in
     * LambdaFunction(21, ...) to the calculator view model, case 21 selects a token in the resort
     * search, and the default opens the photo carousel.
     */
    override fun d(model: com.airbnb.epoxy.C_2<*>, parent: Any?, clickedView: View) {
        var index = 0
        when (caseId) {
            14 -> {
                val fragment = first as PassValueCalculatorFragment
                val summary = second as PassValueSummary
                val viewModel = fragment.viewModelLazy.value as PassValueCalculatorViewModel
                val itemId = summary.id
                val update = SetStateUpdate(itemId, 16)
                viewModel.m(LambdaFunction(21, viewModel, update))
                return
            }
            15 -> {
                val sheet = first as PassValueOptionsFragment
                val info = second as CollectiveInfo
                val viewModel = sheet.viewModelLazy.value as PassValueCalculatorViewModel
                val toggle = SwitchLambda(23, info)
                viewModel.m(LambdaFunction(21, viewModel, toggle))
                // l1() runs on the sheet only after the toggle has been sent to the view model.
                sheet.l1()
                return
            }
            16 -> {
                val sheet = first as PassValueSummaryFragment
                val itemId = second as String
                val viewModel = sheet.viewModelLazy.value as PassValueCalculatorViewModel
                val update = SetStateUpdate(itemId, 17)
                viewModel.m(LambdaFunction(21, viewModel, update))
                return
            }
            21 -> {
                val presenter = first as ResortSearchPresenter
                val token = second as TokenState
                presenter.selectItem(token.id, false)
                return
            }
            else -> {
                val fragment = first as SummaryFragment
                val list = second as ArrayList<CarouselMedia>
                val item: MediaItemItem = model as MediaItemItem_
                // The carousel gets the whole list as an array plus the clicked photo's position,
                // found by comparing each entry's file with the model's photoFile: a match on the
                // third entry gives 2, no match gives -1; entries are cast to
                // CarouselMedia.Activity, so another subtype reached before the match throws.
                val media = list.toTypedArray()
                val iterator = list.iterator()
                while (true) {
                    if (!iterator.hasNext()) {
                        index = -1
                        break
                    }
                    if ((iterator.next() as CarouselMedia.Activity).file == item.photoFile) {
                        break
                    }
                    index++
                }
                CommonUtils.navigate(fragment, ActionNavToPhotosCarousel(media, index))
                return
            }
        }
    }

    /**
     * Registers the same listener with both captured instances, first then second.
     */
    override fun f(listener: B8.b_2) {
        val firstListener = first as B8.a_2
        val secondListener = second as B8.a_2
        firstListener.f(listener)
        secondListener.f(listener)
    }

    /**
     * Case 7 builds a J8.a_2 from the library name and a value read from the context as chosen by
     * extractor.t; any other case calls the component's factory inside a trace section named by
     * first.
     */
    override fun g(container: M7.C_2): Any? {
        when (caseId) {
            7 -> {
                val libraryName = first as String
                val extractor = second as Rd.M_2
                val context = container.a(Context::class.java) as Context
                val version: String
                // t selects the value: 1 the target SDK, 2 the minimum SDK, 3 a device type
                // checked in the order tv, watch, auto, embedded, anything else the installer
                // package passed through FirebaseCommonRegistrar.a; a missing applicationInfo, no
                // matching feature or no installer gives an empty string.
                when (extractor.t) {
                    1 -> {
                        val applicationInfo = context.applicationInfo
                        version = if (applicationInfo != null) applicationInfo.targetSdkVersion.toString() else ""
                    }
                    2 -> {
                        val applicationInfo = context.applicationInfo
                        version = if (applicationInfo != null) applicationInfo.minSdkVersion.toString() else ""
                    }
                    3 -> {
                        version = if (context.packageManager.hasSystemFeature("android.hardware.type.television")) {
                            "tv"
                        } else if (context.packageManager.hasSystemFeature("android.hardware.type.watch")) {
                            "watch"
                        } else if (context.packageManager.hasSystemFeature("android.hardware.type.automotive")) {
                            "auto"
                        } else if (context.packageManager.hasSystemFeature("android.hardware.type.embedded")) {
                            "embedded"
                        } else {
                            ""
                        }
                    }
                    else -> {
                        val installerPackageName = context.packageManager.getInstallerPackageName(context.packageName)
                        version = if (installerPackageName != null) FirebaseCommonRegistrar.a(installerPackageName) else ""
                    }
                }
                return J8.a_2(libraryName, version)
            }
            else -> {
                val sectionName = first as String
                val component = second as b8.b_2<*>
                try {
                    // endSection in finally keeps begin and end paired on this thread even when
                    // the factory throws.
                    Trace.beginSection(sectionName)
                    return component.f.g(container)
                } finally {
                    Trace.endSection()
                }
            }
        }
    }

    /**
     * Ignores value; under cacheClient's lock it stores the result of Mb.H_2.C(container) in field
     * c, then returns the result of a second such call made outside the lock.
     */
    override fun h(value: Any?): H6.k_2<Any?> {
        val cacheClient = first as L8.d_2
        val container = second as L8.f
        synchronized(cacheClient) {
            cacheClient.c = Mb.H_2.C(container)
        }
        return Mb.H_2.C(container)
    }

    /**
     * Runs after a task finishes: case 4 drops a key from a map, case 11 delegates to L8.j_2.b
     * with 0L, case 12 records the fetch outcome, and the default handles the end of a realtime
     * config connection attempt.
     */
    override fun i(task: H6.k_2<Any?>): Any? {
        when (caseId) {
            4 -> {
                val deduplicator = first as H8.j_2
                // The key, possibly null, is removed under the deduplicator's lock, and the task
                // is returned whatever its outcome.
                val key = second as String?
                synchronized(deduplicator) {
                    (deduplicator.b as H.f<Any?, Any?>).remove(key)
                }
                return task
            }
            11 -> return (first as L8.j_2).b(task, 0L, second as HashMap<String, String>?)
            12 -> {
                recordFetchResult(task)
                return task
            }
            else -> {
                val client = first as L8.m_2
                val connectionTask = second as H6.k_2<*>
                var retry = true
                var inputStream: InputStream? = null
                var errorStream: InputStream? = null
                var responseCode: Int? = null
                var failure: Throwable? = null
                try {
                    try {
                        // A failed connection task becomes an IOException so it reaches the same
                        // handler as failures while reading the response.
                        if (!connectionTask.isSuccessful()) {
                            throw IOException(connectionTask.getException())
                        }
                        client.f_2 = connectionTask.getResult() as HttpURLConnection
                        val code = client.f_2.responseCode
                        responseCode = code
                        errorStream = client.f_2.errorStream
                        // Only status 200 opens the input stream: state c becomes 8 under the
                        // client lock, q.e(0, L8.o_2.f) runs, and the result of j on the
                        // connection is stored in g before g.c() is called.
                        if (code == 200) {
                            inputStream = client.f_2.inputStream
                            synchronized(client) {
                                client.c = 8
                            }
                            client.q.e(0, L8.o_2.f)
                            client.g = client.j(client.f_2)
                            client.g.c()
                        }
                    } catch (e: IOException) {
                        // When client.e is set an IOException only sets the state to 8, otherwise
                        // it is logged and left to the retry below; any other Throwable is held in
                        // failure and rethrown only after cleanup.
                        if (client.e) {
                            synchronized(client) {
                                client.c = 8
                            }
                        } else {
                            Log.d("FirebaseRemoteConfig", "Exception connecting to real-time RC backend. Retrying the connection...", e)
                        }
                    }
                } catch (e: Throwable) {
                    failure = e
                }
                // Cleanup runs on every path: both streams go to b and the flag b is cleared under
                // the lock.
                client.b(inputStream, errorStream)
                synchronized(client) {
                    client.b = false
                }
                // Retry stays on unless client.e is set or a status was read that L8.m_2.d
                // rejects, so with no status read, as after a failed connection task, it retries;
                // a 403 that d rejects turns retry off and reports an error.
                if (client.e || (responseCode != null && !L8.m_2.d(responseCode))) {
                    retry = false
                }
                if (retry) {
                    client.k(Date(System.currentTimeMillis()))
                }
                // An error is reported only when retry is off and the status is not 200; a 403
                // takes its message from the error stream, other codes use the formatted text, and
                // every other outcome calls h().
                if (!retry && responseCode != null && responseCode != 200) {
                    val message = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d", responseCode)
                    val errorMessage = if (responseCode == 403) L8.m_2.f(client.f_2.errorStream) else message
                    client.g(K8.i_2(responseCode, errorMessage, K8.f.CONFIG_UPDATE_STREAM_ERROR))
                } else {
                    client.h()
                }
                // A held Throwable is rethrown here, so the connection and g are cleared only on
                // the normal path.
                if (failure != null) {
                    throw failure
                }
                client.f_2 = null
                client.g = null
                return Mb.H_2.C(null)
            }
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        var handled = true
        when (caseId) {
            2 -> {
                val fragment = first as CollectionContentsFragment
                val view: View = second as MaterialToolbar
                val itemId = item.itemId
                // Clear sends ActionHandler(18, ...) to the view model; sort by opens the sort
                // menu anchored at the item's view, or at the toolbar when that view is not found,
                // with setSort as the choice handler; other ids do nothing yet still return true.
                if (itemId != R.id.action_clear) {
                    if (itemId == R.id.action_sort_by) {
                        val viewModel = fragment.viewModel()
                        val state = viewModel.e() as CollectionContentsState
                        val sortItemView = view.findViewById<View>(R.id.action_sort_by)
                        AppHelpers.showSortMenu(fragment, sortItemView ?: view, state.sort, state.sortOptions, fragment.viewModel()::setSort)
                    }
                } else {
                    val viewModel = fragment.viewModel()
                    viewModel.m(ActionHandler(18, viewModel))
                }
                return true
            }
            8 -> {
                val fragment = first as EditActivityFragment
                val view: View = second as MaterialToolbar
                // Only action_clear is handled, FunctionBase(29) going to l before the
                // LambdaFunction carrying the toolbar's context goes to m; other ids return false.
                if (item.itemId == R.id.action_clear) {
                    val viewModel = fragment.viewModel()
                    val context = view.context
                    viewModel.l(FunctionBase(29))
                    viewModel.m(LambdaFunction(11, viewModel, context))
                } else {
                    handled = false
                }
                return handled
            }
            18 -> {
                val adapters = first as ColumnAdapters
                val rows = second as List<*>
                val popup = adapters.popup as A.z_2
                // The popup is dismissed when b() reports true, then the row at index itemId runs
                // its onClick, so item ids serve as positions in rows.
                if (popup.b()) {
                    popup.j.dismiss()
                }
                (rows[item.itemId] as RowItem).onClick.invoke()
                return true
            }
            else -> {
                val callback = first as (Any?) -> Any?
                val entries = second as List<*>
                // Group 1 passes null to the callback and groups 3 and 4 pass entries[itemId - 1],
                // so their ids start at 1 and itemId 2 picks entries[1]; other groups are ignored,
                // and every click returns true.
                val groupId = item.groupId
                if (groupId != 1) {
                    if (groupId == 3 || groupId == 4) {
                        callback.invoke(entries[item.itemId - 1])
                    }
                } else {
                    callback.invoke(null)
                }
                return true
            }
        }
    }

    /**
     * Results arriving after mapEntry stops being active are dropped, and a result with a null
     * value counts as no features.
     */
    override fun run(expected: Expected<String, List<QueriedRenderedFeature>>) {
        val mapEntry = first as MapEntry
        val onStartsFound = second as (Any?) -> Any?
        if (!mapEntry.isActive()) {
            return
        }
        val value = expected.value
        val features = value ?: emptyList()
        val starts = ArrayList<Long>()
        for (feature in features) {
            // Each feature's "start" number property becomes a Long and features without it are
            // skipped; distinct keeps first-seen order, so starts 5, 3, 5 are passed on as [5, 3].
            val numberProperty = feature.queriedFeature.feature.getNumberProperty("start")
            val start: Long? = numberProperty?.toLong()
            if (start != null) {
                starts.add(start)
            }
        }
        onStartsFound.invoke(starts.distinct())
    }

    /**
     * Lays out the container for the current insets and returns them unchanged; max is the larger
     * of the system and IME bottom insets when beacon.Q0 asks to adjust for the IME, else 0.
     */
    override fun z(view: View, insets: e0.u0_2): e0.u0_2 {
        val beacon = first as l.e_2
        val basePadding = beacon.R0
        val container = second as ViewGroup
        val impl: e0.r0_2 = insets.a
        val systemInsets = impl.f(519)
        val imeVisible = impl.p(8)
        val adjustForIme = beacon.Q0
        val imeInsets = if (adjustForIme) impl.f(8) else V.d_2.e
        val imeBottom = imeInsets.d
        val max = if (adjustForIme) Math.max(systemInsets.d, imeBottom) else 0
        val resources: Resources = beacon.y0()
        val isTabletResId = com.melvinia.beacon.ui.R.bool.hs_beacon_is_tablet
        val isTablet = resources.getBoolean(isTabletResId)
        var translation = 0.0f
        // Tablet with IME adjustment: the bar's translation and the container's bottom padding go
        // to 0 and the bottom margin takes max.
        if (isTablet && adjustForIme) {
            beacon.P0?.translationY = 0.0f
            container.setPadding(container.paddingLeft, container.paddingTop, container.paddingRight, 0)
            val params = container.layoutParams as Q.e_2
            if (params.bottomMargin != max) {
                params.bottomMargin = max
            }
            container.layoutParams = params
            return insets
        }
        // Phone in landscape (orientation 2) with IME adjustment: margin 0, the bar P0 is moved up
        // by the IME bottom inset while the IME shows and back to 0 otherwise, and bottom padding
        // returns to the base padding.
        if (!beacon.y0().getBoolean(isTabletResId) && beacon.y0().configuration.orientation == 2 && adjustForIme) {
            val params = container.layoutParams as Q.e_2
            if (params.bottomMargin != 0) {
                params.bottomMargin = 0
            }
            container.layoutParams = params
            if (imeVisible) {
                translation = -imeBottom.toFloat()
            }
            val barView = beacon.P0
            val currentTranslation: Float? = barView?.translationY
            if (currentTranslation == null || currentTranslation != translation) {
                beacon.P0?.translationY = translation
            }
            if (container.paddingBottom != (basePadding.value as Number).toInt()) {
                val bottom = (basePadding.value as Number).toInt()
                container.setPadding(container.paddingLeft, container.paddingTop, container.paddingRight, bottom)
                return insets
            }
        } else {
            // Every other case: no translation, margin 0 and bottom padding of base plus max, so
            // base 16 with max 300 gives 316, and without IME adjustment it stays 16.
            beacon.P0?.translationY = 0.0f
            val params = container.layoutParams as Q.e_2
            if (params.bottomMargin != 0) {
                params.bottomMargin = 0
            }
            container.layoutParams = params
            val bottom = (basePadding.value as Number).toInt() + max
            if (container.paddingBottom != bottom) {
                container.setPadding(container.paddingLeft, container.paddingTop, container.paddingRight, bottom)
            }
        }
        return insets
    }
}
