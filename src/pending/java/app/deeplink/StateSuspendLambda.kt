/*
 * Runs one data-store call for a HomeScreen as a two-argument suspend lambda: mode 0 calls refresh
 * and any other mode calls reload, both on owner.dataStore cast to DefaultDataStore, which throws
 * for another implementation. create copies owner and mode onto a new instance bound to the given
 * completion, and invoke builds one and starts it with Unit. label 0 makes the call, and label 1,
 * reached on resume, ends the run.
 */
package app.deeplink

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import store.DefaultDataStore

class StateSuspendLambda(
    val owner: HomeScreen,
    completion: Continuation<Any?>?,
    val mode: Int
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    var label = 0
    override fun create(value: Any?, completion: Continuation<*>) = when (mode) {
        0 -> StateSuspendLambda(owner, completion = completion as Continuation<Any?>, mode = 0)
        else -> StateSuspendLambda(owner, completion = completion as Continuation<Any?>, mode = 1)
    } as Continuation<Unit>

    override operator fun invoke(p1: Any?, p2: Any?) = when (mode) {
        0 -> (create(p1, p2 as Continuation<Any?>) as StateSuspendLambda).invokeSuspend(value = Unit)
        else -> (create(p1, p2 as Continuation<Any?>) as StateSuspendLambda).invokeSuspend(value = Unit)
    }

    override fun invokeSuspend(value: Any?): Any? = when (mode) {
        0 -> when (label) {
            0 -> {
                value.throwOnFailure()
                // label is set before the call, so a suspended refresh resumes into branch 1 and
                // is not repeated.
                label = 1
                (owner.dataStore as DefaultDataStore).refresh(this)
            }
            1 -> {
                value.throwOnFailure()
                // Returns the resumed value as the lambda's result; without suspension, branch 0
                // returns refresh's own result directly.
                value
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        else -> when (label) {
            0 -> {
                value.throwOnFailure()
                label = 1
                (owner.dataStore as DefaultDataStore).reload(this)
            }
            1 -> {
                value.throwOnFailure()
                value
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
