/*
 * Backs several unrelated jobs with one object whose loosely typed fields, owner, threshold,
 * payload and state, mean something different in each use. Each constructor fills the fields for
 * one job, and each method casts them back. The jobs are a lazily built request-queue singleton, a
 * MaterialDatePicker builder, node graph searches, a billing override error handler and a
 * version-checked remote result callback. A method called on an instance built for another job
 * fails at its first cast.
 */
package app.messaging

import librarymembers.*
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import billing.BillingResults
import billing.ColumnAdapters3
import com.airbnb.epoxy.J_2
import com.google.android.gms.internal.play_billing.i1_2
import com.google.android.material.R
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.F_2
import com.google.android.material.datepicker.H_2
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.a_2
import com.google.android.material.datepicker.x_2
import concurrent.MultipleResults
import concurrent.NamedThreadFactory
import concurrent.ResultHolder
import health.HealthClient
import app.lambda.BackStackEntry
import app.lambda.DestinationMatch
import navgraph.DoubleKmlWriter
import navgraph.SimulatedLocationManager
import nodes.EnumEntriesIterator
import nodes.NodeMap
import health.client.ClientRemoteCall
import health.client.RemoteCallHandler
import health.client.ServiceInvoker
import health.client.VersionMismatchException
import requests.Adapters
import swipe.AsyncRunner
import tasks.TaskSource
import androidx.recyclerview.widget.ItemTouchHelper
import java.io.Serializable
import java.util.ArrayList
import java.util.concurrent.Executors
import java.util.concurrent.TimeoutException

class MessengerIpcClient : MultipleResults {

    companion object {
        @JvmField
        var instance: MessengerIpcClient? = null
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): MessengerIpcClient {
            // Because getInstance is synchronized, two threads cannot both see null and build two
            // clients.
            if (instance == null) {
                val client = MessengerIpcClient()
                client.state = RequestQueue(client)
                client.threshold = 1
                // One named thread runs scheduled work, and the unconfigurable wrapper keeps
                // callers from reconfiguring the pool.
                client.payload = Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1, NamedThreadFactory("MessengerIpcClient")))
                // The application context is kept rather than the caller's, so an activity passed
                // in is not held by the singleton.
                client.owner = context.applicationContext
                instance = client
            }
            return instance!!
        }
    }

    @JvmField var owner: Any? = null
    @JvmField var threshold: Int = 0
    @JvmField var payload: Any? = null
    @JvmField var state: Any? = null

    @Synchronized
    fun enqueue(request: LogbookState): TaskSource {
        if (Log.isLoggable("MessengerIpcClient", Log.DEBUG)) Log.d("MessengerIpcClient", "Queueing ".plus(request.toString()))
        // If the current queue refuses the request, a new RequestQueue replaces it and takes the
        // request. The result of that second attempt is not checked.
        if (!(state as RequestQueue).tryEnqueue(request)) {
            state = RequestQueue(this)
            (state as RequestQueue).tryEnqueue(request)
        }
        return request.completion.task
    }

    constructor()
    /**
     * owner takes the entry id and payload takes the arguments. state holds the object from
     * c_2.b(), which stateController.save writes into.
     */
    constructor(entry: BackStackEntry, threshold: Int) {
        owner = entry.id
        this.threshold = threshold
        val impl = entry.impl
        payload = impl.arguments()
        val bundle = com.bumptech.glide.c_2.b()
        state = bundle
        impl.stateController.save(bundle)
    }
    constructor(selector: F_2) { threshold = 0; state = null; owner = selector }
    /**
     * Argument order differs from field order here: the second argument becomes state and the
     * third becomes owner. The next constructor puts its third argument in owner and its fourth in
     * state.
     */
    constructor(i: Int, o: Any?, o1: Any?, o2: Any?) { threshold = i; owner = o1; payload = o2; state = o }
    constructor(i: Int, serializable: Serializable, o: Any?, o1: Any?) { owner = o; threshold = i; payload = serializable; state = o1 }
    constructor(t: Int, w1: String, u: ArrayList<*>, v: ArrayList<*>) { threshold = t; state = w1; owner = u; payload = v }

    /**
     * owner must be a RecyclerView and payload must be a Class.
     */
    fun attachAdapter(adapter: AsyncRunner) { ItemTouchHelper(J_2(this, payload as Class<*>, adapter)).attachTo(owner as RecyclerView) }

    fun buildDatePicker(): MaterialDatePicker<*> {
        val selector = owner as F_2
        // A missing constraints object is built once and stored in payload, so later calls reuse
        // it.
        if (payload as CalendarConstraints? == null) {
            payload = a_2().a()
        }
        // threshold doubles as the title string resource, where 0 means unset and picks the
        // default date header title.
        if (threshold == 0) {
            threshold = R.string.mtrl_picker_date_header_title
        }
        val selection = state as Long?
        if (selection != null) {
            selector.t = H_2.a(selection)
        }
        val constraints = payload as CalendarConstraints
        // Assigning w changes the stored constraints, so a second call keeps the opening value
        // computed by the first.
        if (constraints.w == null) {
            // Open at the first selected day if it is within bounds, else at today if within bounds, else at the start
            var openAt: x_2? = null
            if (!selector.b().isEmpty()) {
                val selected = x_2.g(selector.b().iterator().next() as Long)
                val bounds = payload as CalendarConstraints
                if (selected.b(bounds.t) >= 0 && selected.b(bounds.u) <= 0) {
                    openAt = selected
                }
            }
            if (openAt == null) {
                var today = x_2(H_2.d())
                val bounds = payload as CalendarConstraints
                if (today.b(bounds.t) < 0 || today.b(bounds.u) > 0) {
                    today = (payload as CalendarConstraints).t
                }
                openAt = today
            }
            constraints.w = openAt
        }
        val picker = MaterialDatePicker<Any>()
        val bundle = Bundle()
        bundle.putInt("OVERRIDE_THEME_RES_ID", 0)
        bundle.putParcelable("DATE_SELECTOR_KEY", selector)
        bundle.putParcelable("CALENDAR_CONSTRAINTS_KEY", payload as CalendarConstraints)
        // Apart from the selector, constraints and title resource, every argument is 0 or null.
        bundle.putParcelable("DAY_VIEW_DECORATOR_KEY", null)
        bundle.putInt("TITLE_TEXT_RES_ID_KEY", threshold)
        bundle.putCharSequence("TITLE_TEXT_KEY", null)
        bundle.putInt("INPUT_MODE_KEY", 0)
        bundle.putInt("POSITIVE_BUTTON_TEXT_RES_ID_KEY", 0)
        bundle.putCharSequence("POSITIVE_BUTTON_TEXT_KEY", null)
        bundle.putInt("POSITIVE_BUTTON_CONTENT_DESCRIPTION_RES_ID_KEY", 0)
        bundle.putCharSequence("POSITIVE_BUTTON_CONTENT_DESCRIPTION_KEY", null)
        bundle.putInt("NEGATIVE_BUTTON_TEXT_RES_ID_KEY", 0)
        bundle.putCharSequence("NEGATIVE_BUTTON_TEXT_KEY", null)
        bundle.putInt("NEGATIVE_BUTTON_CONTENT_DESCRIPTION_RES_ID_KEY", 0)
        bundle.putCharSequence("NEGATIVE_BUTTON_CONTENT_DESCRIPTION_KEY", null)
        picker.g1(bundle)
        return picker
    }

    /**
     * Matches each child of the owner graph except exclude against adapters and keeps the largest
     * non-null match. That match is then compared with best and, when inclusive is true and the
     * parent is not excluded, with the parent's matchWithin result. With best null, no child match
     * and no parent, the result is null.
     */
    fun findBestMatchBound(best: DestinationMatch?, adapters: Adapters, inclusive: Boolean, exclude: DoubleKmlWriter?): DestinationMatch? {
        val graph = owner as SimulatedLocationManager
        val matches = ArrayList<DestinationMatch>()
        for (child in graph) {
            val match = if (child != exclude) child.match(adapters) else null
            if (match != null) matches.add(match)
        }
        val bestChild = matches.maxOrNull()
        val parent = graph.parent
        return listOfNotNull(best, bestChild, if (parent != null && inclusive && parent != exclude) parent.matchWithin(adapters, graph) else null).maxOrNull()
    }

    /**
     * A direct hit at index is returned at once, unless candidate is given; then only that same
     * candidate counts. Otherwise, with searchUp true, each SimulatedLocationManager child other
     * than exclude is searched with this graph as its exclude, stopping at the first result.
     * Failing that, the parent is asked with this graph excluded, so a child never climbs back
     * into this graph and the parent never descends into it again.
     */
    fun findNode(index: Int, exclude: DoubleKmlWriter?, candidate: DoubleKmlWriter?, searchUp: Boolean): DoubleKmlWriter? {
        val graph: DoubleKmlWriter = owner as SimulatedLocationManager
        val nodes = payload as NodeMap
        var found = nodes.get(index) as DoubleKmlWriter?
        if (candidate != null) {
            if (found == candidate && found?.parent == candidate.parent) return found
            found = null
        } else if (found != null) return found
        if (searchUp) {
            val iterator = EnumEntriesIterator(0, nodes).asSequence().iterator()
            do {
                if (!iterator.hasNext()) {
                    found = null
                    break
                }
                val child = iterator.next() as DoubleKmlWriter
                found = if (child is SimulatedLocationManager && child != exclude) child.graphImpl.findNode(index, graph, candidate, true) else null
            } while (found == null)
        }
        if (found == null) {
            val parent = graph.parent
            if (parent != null && parent != exclude) {
                return graph.parent!!.graphImpl.findNode(index, graph, candidate, searchUp)
            }
            return null
        }
        return found
    }

    /**
     * state must be a ColumnAdapters3. A timeout and any other error are logged with different
     * reasons, and payload runs afterwards in both cases.
     */
    fun handleBillingOverrideError(e: Throwable) {
        val client = state as ColumnAdapters3
        if (e is TimeoutException) {
            client.logFailure(28, BillingResults.overrideFailed, i1_2.BILLING_OVERRIDE_SERVICE_CALL_TIMEOUT)
            com.google.android.gms.internal.play_billing.v_2.i("BillingClientTesting", "Asynchronous call to Billing Override Service timed out.", e)
        } else {
            client.logFailure(28, BillingResults.overrideFailed, i1_2.BILLING_OVERRIDE_SERVICE_CALL_EXCEPTION)
            com.google.android.gms.internal.play_billing.v_2.i("BillingClientTesting", "An error occurred while retrieving billing override.", e)
        }
        (payload as Runnable).run()
    }

    /**
     * threshold is the minimum accepted value. With threshold 5, a value of 4 fails the holder
     * with VersionMismatchException, while 5 or more posts a ClientRemoteCall. Both branches post
     * message 3 to the connection's handler, so the follow-up runs on that handler's thread.
     */
    override fun onResult(value: Any?) {
        value as Int
        val holder = owner as ResultHolder
        val client = state as HealthClient; val callback = client.callback; val connection = client.connection
        if (value < threshold) {
            connection.handler.sendMessage(connection.handler.obtainMessage(3, RemoteCallHandler(callback)))
            holder.fail(VersionMismatchException(value, threshold))
            return
        }
        connection.handler.sendMessage(connection.handler.obtainMessage(3, ClientRemoteCall(client, callback, payload as ServiceInvoker, holder)))
    }

    /**
     * An error skips the handler and fails the holder directly.
     */
    override fun onError(e: Throwable) { (owner as ResultHolder).fail(e) }
}
