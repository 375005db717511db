/*
 * Dispatches IPC and UI work through one class whose four untyped fields (titleResId, owner,
 * helper, target) are filled by a constructor or factory, and each method casts them to the types
 * it needs. As a result callback it compares an integer result with titleResId and posts a holder
 * as message 3 on a dispatcher's handler. Other methods build a MaterialDatePicker, search
 * navigation graphs for a view model, pick the highest-ranked destination entry, and log billing
 * override failures. The companion holds one shared instance with a MessengerCallback, a scheduled
 * executor and the application context. Calling a method on an instance built for a different
 * purpose fails with ClassCastException.
 */
package app.ipc

import librarymembers.*
import android.content.Context
import android.os.Bundle
import android.util.Log
import app.billing.BillingClientHolder
import app.billing.BillingEvent
import app.billing.NamedThreadFactory
import app.collection.SparseHolder
import app.collection.SparseValueIterator
import app.concurrent.ResultCallback
import app.concurrent.UpdateHolder
import app.coroutines.channels.BufferStrategy
import app.coroutines.flow.UpstreamFlow
import app.messages.ByteHolder
import app.messages.ComposeHolder
import app.messages.ResultHolder
import app.messages.ScheduleHolder
import app.callbacks.DestinationEntry
import app.navigation.EventViewModel
import app.callbacks.NavGraph
import app.parcelable.DestinationRequest
import app.response.ResponseHolder
import app.tasks.TaskHolder
import com.google.android.gms.internal.play_billing.n1_2
import com.google.android.gms.internal.play_billing.u_2
import com.google.android.material.R
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.E_2
import com.google.android.material.datepicker.G_2
import com.google.android.material.datepicker.Month
import java.util.ArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeoutException
import kotlin.coroutines.CoroutineContext

class MessengerIpcClient : ResultCallback {
    var titleResId = 0
    var owner: Any? = null
    var helper: Any? = null
    var target: Any? = null

    constructor(titleResId: Int, target: Any?, owner: Any?, helper: Any?) {
        this.titleResId = titleResId
        this.owner = owner
        this.helper = helper
        this.target = target
    }

    // Constructor 2: key and lists
    constructor(titleResId: Int, key: String?, map1: ArrayList<*>?, map2: ArrayList<*>?) {
        this.titleResId = titleResId
        this.target = key
        this.owner = map1
        this.helper = map2
    }

    /**
     * The parameters are spread differently here: upstream goes to owner, strategy to helper and
     * context to target.
     */
    constructor(titleResId: Int, context: CoroutineContext, strategy: BufferStrategy, upstream: UpstreamFlow) {
        owner = upstream
        this.titleResId = titleResId
        helper = strategy
        target = context
    }

    /**
     * Leaves helper null, so createDatePicker later fills in default constraints and the default
     * header title.
     */
    constructor(selector: E_2) {
        titleResId = 0
        target = null
        owner = selector
    }

    constructor()

    /**
     * owner must be an UpdateHolder and target a ResponseHolder. With titleResId 5, a result of 3
     * posts a ByteHolder and fails the receiver with ResultHolder(3, 5), while a result of 5 or
     * more posts a ComposeHolder that also carries the receiver, leaving completion to its
     * consumer.
     */
    override fun onResult(msg: Any?) {
        val result = msg as Int
        val receiver = owner as UpdateHolder
        val nameHolder = target as ResponseHolder
        val callback = nameHolder.payload
        val consumer = nameHolder.dispatcher
        if (result < titleResId) {
            val byteHolder = ByteHolder(callback)
            val handler = consumer.handler
            handler.sendMessage(handler.obtainMessage(3, byteHolder))
            receiver.setException(ResultHolder(result, titleResId))
        } else {
            val consumer2 = helper as ScheduleHolder
            val callbackHolder = ComposeHolder(nameHolder, callback, consumer2, receiver)
            val handler = consumer.handler
            handler.sendMessage(handler.obtainMessage(3, callbackHolder))
        }
    }

    override fun onError(error: Throwable) {
        (owner as UpdateHolder).setException(error)
    }

    /**
     * Defaults are written back into helper and titleResId, so a second call reuses them instead
     * of building new ones.
     */
    fun createDatePicker(): MaterialDatePicker<*> {
        val selector = owner as E_2
        if (helper == null) {
            helper = CalendarConstraints.Builder().build()
        }

        if (titleResId == 0) {
            titleResId = R.string.mtrl_picker_date_header_title
        }

        // target is read as an optional selection; when it is non-null it is stored on the
        // selector before the picker is built.
        val selection = target as Long?
        if (selection != null) {
            selector.w = G_2.a(selection)
        }

        val constraints = helper as CalendarConstraints
        // openAt is filled only when the constraints do not already have one; an existing value is
        // kept as is.
        if (constraints.openAt == null) {
            val openAt: Month = run {
                // Prefer the month of the first selected day when it lies within the bounds
                if (!selector.a().isEmpty()) {
                    val selectedMonth = Month.l(selector.a().iterator().next())
                    val bounds = helper as CalendarConstraints
                    // Both checks must pass for the selected month to be used; otherwise control
                    // falls through to the current-month choice.
                    if (selectedMonth.c(bounds.start) >= 0 && selectedMonth.c(bounds.end) <= 0) {
                        return@run selectedMonth
                    }
                }
                // Otherwise use the current month, falling back to the start month when out of bounds
                val currentMonth = Month(G_2.d())
                val bounds = helper as CalendarConstraints
                if (currentMonth.c(bounds.start) < 0 || currentMonth.c(bounds.end) > 0) {
                    (helper as CalendarConstraints).start
                } else {
                    currentMonth
                }
            }
            constraints.openAt = openAt
        }

        // The picker takes its configuration from this bundle; only the selector, constraints and
        // title resource carry real values, and every other entry is zero or null.
        val materialDatePicker = MaterialDatePicker<Any>()
        val args = Bundle()
        args.putInt("OVERRIDE_THEME_RES_ID", 0)
        args.putParcelable("DATE_SELECTOR_KEY", selector)
        args.putParcelable("CALENDAR_CONSTRAINTS_KEY", helper as CalendarConstraints)
        args.putParcelable("DAY_VIEW_DECORATOR_KEY", null)
        args.putInt("TITLE_TEXT_RES_ID_KEY", titleResId)
        args.putCharSequence("TITLE_TEXT_KEY", null)
        args.putInt("INPUT_MODE_KEY", 0)
        args.putInt("POSITIVE_BUTTON_TEXT_RES_ID_KEY", 0)
        args.putCharSequence("POSITIVE_BUTTON_TEXT_KEY", null)
        args.putInt("POSITIVE_BUTTON_CONTENT_DESCRIPTION_RES_ID_KEY", 0)
        args.putCharSequence("POSITIVE_BUTTON_CONTENT_DESCRIPTION_KEY", null)
        args.putInt("NEGATIVE_BUTTON_TEXT_RES_ID_KEY", 0)
        args.putCharSequence("NEGATIVE_BUTTON_TEXT_KEY", null)
        args.putInt("NEGATIVE_BUTTON_CONTENT_DESCRIPTION_RES_ID_KEY", 0)
        args.putCharSequence("NEGATIVE_BUTTON_CONTENT_DESCRIPTION_KEY", null)
        materialDatePicker.arguments = args
        return materialDatePicker
    }

    /**
     * Looks up parentHash in this graph's SparseHolder, then optionally in nested graphs, then in
     * the parent graph. Each recursive call passes this graph as the excluded view model, so a
     * child never climbs back into it and a parent never descends into it again.
     */
    fun findChildFragment(
        parentHash: Int,
        viewModel: EventViewModel?,
        diffViewModel: EventViewModel?,
        includeSecondary: Boolean
    ): EventViewModel? {
        val parentVm = owner as NavGraph
        val viewModels = helper as SparseHolder

        var existing = viewModels.get(parentHash) as EventViewModel?

        if (diffViewModel != null) {
            // With diffViewModel given, a hit counts only if it is that same object with the same
            // parent; any other hit is dropped and the search goes on.
            if (existing == diffViewModel && existing?.parent == diffViewModel.parent) {
                return existing
            }
            existing = null
        } else if (existing != null) {
            return existing
        }

        if (includeSecondary) {
            // Search the nested graphs, skipping the excluded one
            existing = null
            // Iteration starts at index 0 and stops at the first nested graph that returns a
            // match.
            for (obj in SparseValueIterator(viewModels, 0).asSequence()) {
                val vm = obj as EventViewModel
                existing = if (vm is NavGraph && vm != viewModel) {
                    vm.C.findChildFragment(parentHash, parentVm, diffViewModel, true)
                } else {
                    null
                }
                if (existing != null) break
            }
        }

        if (existing == null) {
            val parent = parentVm.parent
            if (parent != null && parent != viewModel) {
                // Climbing to the parent reuses includeSecondary, so the parent may search its
                // other nested graphs as well.
                return parent.C.findChildFragment(parentHash, parentVm, diffViewModel, includeSecondary)
            }
            return null
        }
        return existing
    }

    /**
     * Gathers every child's match except toIgnore, keeps the largest, and adds the parent's
     * candidate only when withDrawer is set and the parent is not toIgnore. The result is the
     * largest non-null value among source and these two, found with Comparable ordering, or null
     * when all three are null.
     */
    fun findBestCandidate(
        source: DestinationEntry?,
        gate: DestinationRequest?,
        withDrawer: Boolean,
        toIgnore: EventViewModel?
    ): DestinationEntry? {
        val vmList = owner as NavGraph
        val bestEntries: List<DestinationEntry> = vmList.mapNotNull { vm ->
            val vm2 = vm as EventViewModel
            if (vm2 != toIgnore) vm2.matchDeepLink(gate) else null
        }
        val topEntry = bestEntries.maxOrNull()
        val drawerEntry = vmList.parent?.takeIf { withDrawer && it != toIgnore }?.q(gate, vmList)
        return (listOfNotNull(source, topEntry, drawerEntry)).maxOrNull()
    }

    /**
     * target must be a BillingClientHolder and helper a Runnable. A timeout and any other error
     * log different response codes under the same event.
     */
    fun handleOverrideError(error: Throwable) {
        val client = target as BillingClientHolder
        if (error is TimeoutException) {
            val responseCode = n1_2.BILLING_OVERRIDE_SERVICE_CALL_TIMEOUT
            client.logFailure(28, BillingEvent.overrideFailure, responseCode)
            u_2.i(
                "BillingClientTesting",
                "Asynchronous call to Billing Override Service timed out.",
                error
            )
        } else {
            val responseCode = n1_2.BILLING_OVERRIDE_SERVICE_CALL_EXCEPTION
            client.logFailure(28, BillingEvent.overrideFailure, responseCode)
            u_2.i(
                "BillingClientTesting",
                "An error occurred while retrieving billing override.",
                error
            )
        }
        // The runnable runs after either kind of failure, so the work that follows goes on whether
        // or not the override was retrieved.
        val bindTask = helper as Runnable
        bindTask.run()
    }

    /**
     * Synchronized on this instance so that swapping the callback and queueing happen atomically.
     * When the current MessengerCallback refuses the request, a new one bound to this client
     * replaces it and receives the request.
     */
    @Synchronized
    fun enqueue(request: RequestHolder): TaskHolder {
        if (Log.isLoggable("MessengerIpcClient", Log.DEBUG)) {
            Log.d("MessengerIpcClient", "Queueing $request")
        }

        if (!(target as MessengerCallback).tryEnqueue(request)) {
            target = MessengerCallback(this)
            (target as MessengerCallback).tryEnqueue(request)
        }

        return request.taskSource.task
    }

    companion object {
        @JvmField
        var instance: MessengerIpcClient? = null

        /**
         * Synchronized on the companion so concurrent first calls create only one instance. After
         * that, the Context argument is ignored.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(shortPackage: Context): MessengerIpcClient {
            if (instance == null) {
                val threadFactory = NamedThreadFactory("MessengerIpcClient")
                val executor: ScheduledExecutorService = Executors.unconfigurableScheduledExecutorService(
                    Executors.newScheduledThreadPool(1, threadFactory)
                )
                instance = MessengerIpcClient().also {
                    it.target = MessengerCallback(it)
                    it.titleResId = 1
                    it.helper = executor
                    // Stores the application context rather than the one passed in, so the
                    // long-lived instance does not keep the caller's own context.
                    it.owner = shortPackage.applicationContext
                }
            }
            return instance!!
        }
    }
}
