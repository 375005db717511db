/*
 * Adapts one wrapped target object to several callback interfaces from Play Services tasks, RxJava
 * and a URI picker, casting the target to whatever type each callback needs. The kind number given
 * at construction selects a branch in some methods. In onSuccess, accept and test, every branch
 * invokes the target as a function with the incoming value, so there only the target matters.
 * onUriPicked expects a ShareDialogFragment target and builds a share pipeline from two more
 * ForwardingCallback instances, onFailure expects a PlacesSearchViewModel, and then casts the
 * target to a latch, a task supplier or a Runnable depending on kind.
 */
package app.places.search

import android.net.Uri
import app.coroutines.RxBridge
import app.jobs.TaskSupplier
import app.observers.FlowSubscriber
import app.premium.StateReducer
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import app.result.UriCallback
import app.share.ShareDialogFragment
import app.share.ShareDialogHandler
import app.share.ShareImageSuspendLambda
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.internal.measurement.K1_2
import java.util.concurrent.CountDownLatch

/**
 * Shared listener that hands each callback on to the wrapped target; [kind] picks the branch.
 */
@Suppress("UNCHECKED_CAST")
class ForwardingCallback(private val target: Any, private val kind: Int) :
    OnSuccessListener<Any?>, OnFailureListener, Continuation<Any?, Any?>, Consumer<Any?>, UriCallback<Any?>, Predicate<Any> {

    /**
     * Passes the task result unchanged to the target function; kind 0 and every other kind take
     * the same path.
     */
    override fun onSuccess(result: Any?) {
        when (this.kind) {
            0 -> {
                (this.target as (Any?) -> Any?).invoke(result)
            }
            else -> {
                (this.target as (Any?) -> Any?).invoke(result)
            }
        }
    }

    /**
     * Each listed kind and the fallback call the target function with the value, so any kind
     * forwards it in the same way.
     */
    override fun accept(value: Any?) {
        when (this.kind) {
            4 -> {
                (this.target as (Any?) -> Any?).invoke(value)
            }
            5 -> {
                (this.target as (Any?) -> Any?).invoke(value)
            }
            8 -> {
                (this.target as (Any?) -> Any?).invoke(value)
            }
            9 -> {
                (this.target as (Any?) -> Any?).invoke(value)
            }
            10 -> {
                (this.target as (Any?) -> Any?).invoke(value)
            }
            12 -> {
                (this.target as (Any?) -> Any?).invoke(value)
            }
            13 -> {
                (this.target as (Any?) -> Any?).invoke(value)
            }
            14 -> {
                (this.target as (Any?) -> Any?).invoke(value)
            }
            15 -> {
                (this.target as (Any?) -> Any?).invoke(value)
            }
            16 -> {
                (this.target as (Any?) -> Any?).invoke(value)
            }
            17 -> {
                (this.target as (Any?) -> Any?).invoke(value)
            }
            18 -> {
                (this.target as (Any?) -> Any?).invoke(value)
            }
            19 -> {
                (this.target as (Any?) -> Any?).invoke(value)
            }
            20 -> {
                (this.target as (Any?) -> Any?).invoke(value)
            }
            22 -> {
                (this.target as (Any?) -> Any?).invoke(value)
            }
            23 -> {
                (this.target as (Any?) -> Any?).invoke(value)
            }
            24 -> {
                (this.target as (Any?) -> Any?).invoke(value)
            }
            25 -> {
                (this.target as (Any?) -> Any?).invoke(value)
            }
            26 -> {
                (this.target as (Any?) -> Any?).invoke(value)
            }
            27 -> {
                (this.target as (Any?) -> Any?).invoke(value)
            }
            else -> {
                (this.target as (Any?) -> Any?).invoke(value)
            }
        }
    }

    /**
     * Shares a picked image only while the fragment still has a context and a URI was actually
     * returned; if either is null, the pick is dropped without any result.
     */
    override fun onUriPicked(uri: Any?) {
        val fragment = this.target as ShareDialogFragment
        val pickedUri = uri as Uri?
        val context = fragment.context
        if (context != null && pickedUri != null) {
            val single = RxBridge.rxSingle(ShareImageSuspendLambda(pickedUri, context, null, 0))
            // Success and error go through new ForwardingCallback instances with kinds 12 and 10,
            // both of which land in accept and invoke their ShareDialogHandler as a function.
            val onSuccess = ForwardingCallback(ShareDialogHandler(fragment, 3), 12)
            val onError = ForwardingCallback(ShareDialogHandler(fragment, 0), 10)
            single.subscribe(FlowSubscriber(1, onSuccess, onError))
        }
    }

    /**
     * Ignores kind and sends the failure to the view model as a StateReducer action built from the
     * exception.
     */
    override fun onFailure(exception: Exception) {
        (this.target as PlacesSearchViewModel).dispatch(StateReducer(exception, 20))
    }

    /**
     * Returns the target predicate's verdict for the item; kind 21 and all other kinds behave the
     * same.
     */
    override fun test(p0: Any): Boolean {
        when (kind) {
            21 -> {
                return (this.target as (Any) -> Boolean).invoke(p0)
            }
            else -> {
                return (this.target as (Any) -> Boolean).invoke(p0)
            }
        }
    }

    /**
     * The continuation depends on kind: 3 releases a latch, 6 returns the task produced by the
     * supplier, and any other kind runs the Runnable.
     */
    override fun then(task: Task<Any?>): Any? {
        when (this.kind) {
            3 -> {
                (this.target as CountDownLatch).countDown()
                // The continuation yields null once the latch has been counted down.
                return null
            }
            6 -> {
                return (this.target as TaskSupplier<*>).call() as Task<*>
            }
            else -> {
                (this.target as Runnable).run()
                return K1_2.G(null)
            }
        }
    }
}
