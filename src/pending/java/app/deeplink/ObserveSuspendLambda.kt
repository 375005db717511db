/*
 * Runs the activity's notification observation as a two-argument suspend lambda with two modes.
 * Mode 1 passes a new mode-0 instance, the activity and the STARTED lifecycle state to
 * androidx.lifecycle.f0_2.g, and mode 0 collects DefaultNotificationStore.changes() into an
 * ActivityCollector. create copies activity and mode onto a new instance bound to the given
 * completion, and invoke builds one and starts it with Unit. label is 0 when a run starts and 1
 * when it resumes after suspending.
 */
package app.deeplink

import collectors.ActivityCollector
import com.zalmetix.slopes.MainActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import store.DefaultNotificationStore

class ObserveSuspendLambda(
    val activity: MainActivity,
    completion: Continuation<Any?>?,
    val mode: Int
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    var label = 0
    override fun create(value: Any?, completion: Continuation<*>) = when (mode) {
        0 -> ObserveSuspendLambda(activity, completion = completion as Continuation<Any?>, mode = 0)
        else -> ObserveSuspendLambda(activity, completion = completion as Continuation<Any?>, mode = 1)
    } as Continuation<Unit>

    override operator fun invoke(p1: Any?, p2: Any?) = when (mode) {
        // invoke never runs this instance itself; it starts a fresh copy, so this object's label
        // stays 0 and it can be invoked again.
        0 -> (create(p1, p2 as Continuation<Any?>) as ObserveSuspendLambda).invokeSuspend(value = Unit)
        else -> (create(p1, p2 as Continuation<Any?>) as ObserveSuspendLambda).invokeSuspend(value = Unit)
    }

    override fun invokeSuspend(value: Any?): Any? = when (mode) {
        0 -> when (label) {
            0 -> {
                // Rethrows a failure delivered on resume before any work starts.
                value.throwOnFailure()
                // The cast throws if notificationStore is any other store implementation.
                val changes = (activity.notificationStore as DefaultNotificationStore).changes()
                val collector = ActivityCollector(activity, 7)
                // label must be set before collect, so a suspended collect resumes into branch 1
                // and does not subscribe a second time.
                label = 1
                if (changes.collect(collector, this) === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else Unit
            }
            1 -> {
                value.throwOnFailure()
                Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        else -> when (label) {
            0 -> {
                value.throwOnFailure()
                val state = androidx.lifecycle.s_2.STARTED
                // The mode-0 block gets a null completion and is not run directly here; it is only
                // handed to the call below.
                val block = ObserveSuspendLambda(activity, completion = null, mode = 0)
                label = 1
                if (androidx.lifecycle.f0_2.g(activity, state, block, this) === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else Unit
            }
            1 -> {
                value.throwOnFailure()
                Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
