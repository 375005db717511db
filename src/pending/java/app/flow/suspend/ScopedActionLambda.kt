/*
 * Packs several callbacks into one function type whose behaviour is chosen by kind. Kinds 0 and 3
 * are Mavericks state reducers, and kind 1 wraps an Async value in a kind-0 reducer and submits it
 * through setState. Kind 4 settles a FutureCompleter from a completion cause, kind 5 signals an
 * emitter when a file name matches, and the last kind shuts down a data store's message queue.
 */
package app.flow.suspend

import librarymembers.*
import channels.ChannelOps
import channels.Emitter
import channels.FailedResult
import coroutines.FailedCompletion
import coroutines.PendingResult
import datastore.DataStoreActor
import datastore.UpdateMessage
import futures.FutureCompleter
import java.util.concurrent.CancellationException
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState

class ScopedActionLambda(
    val kind: Int,
    val function: Any?,
    val argument: Any?,
) : (Any?) -> Any? {

    /**
     * Creates the kind-1 form, whose invoke later builds the kind-0 reducer from the Async value
     * it receives.
     */
    constructor(argument: BaseViewModel, function: Function2<*, *, *>) : this(1, function, argument)

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> return (function as (MavericksState, Async<*>) -> MavericksState)(p1 as MavericksState, argument as Async<*>)
            1 -> {
                (argument as BaseViewModel).setState(ScopedActionLambda(0, function as Function2<*, *, *>, p1 as Async<*>))
                return kotlin.Unit
            }
            2 -> {
                (function as androidx.lifecycle.t_2).b(argument as ActivityParams)
                return kotlin.Unit
            }
            // Wraps the captured throwable in a Failure with no value before passing it to the
            // reducer.
            3 -> return (function as (MavericksState, Failure<*>) -> MavericksState)(p1 as MavericksState, Failure(null, argument as Throwable))
            4 -> {
                val throwable = p1 as Throwable?
                val fallback = function as FutureCompleter
                if (throwable != null) {
                    if (throwable is CancellationException) {
                        fallback.attemptedSetting = true
                        val future = fallback.future
                        if (future != null) {
                            // The completer's fields are cleared only when cancel returns true; if
                            // the future could not be cancelled, they are kept.
                            if (future.delegate.cancel(true)) {
                                fallback.tag = null
                                fallback.future = null
                                fallback.cancellationFuture = null
                            }
                        }
                    } else {
                        fallback.setException(throwable)
                    }
                } else {
                    // A null cause means normal completion, so the pending result's completed
                    // value is set.
                    fallback.set((argument as PendingResult).completedValue())
                }
                return kotlin.Unit
            }
            5 -> {
                // Compares against the file's bare name, not its path; a match offers Unit to the
                // emitter.
                val name = p1 as String?
                if (name == (function as java.io.File).name) {
                    ChannelOps.offer(argument as Emitter, kotlin.Unit)
                }
                return kotlin.Unit
            }
            else -> {
                val throwable = p1 as Throwable?
                (function as (Throwable?) -> Unit).invoke(throwable)
                val stream = (argument as DataStoreActor).messages
                stream.closeWith(false, throwable)

                // Fail every update still waiting in the queue.
                while (true) {
                    val job = stream.poll()
                    // A FailedResult from poll is treated like null, so the loop stops at the
                    // first poll that yields either. Each UpdateMessage before that has its ack
                    // completed exceptionally with the cause, or with a new CancellationException
                    // when the cause is null.
                    val lockState = if (job is FailedResult) null else job
                    if (lockState != null) {
                        val emitter = (lockState as UpdateMessage).ack
                        val cause = throwable ?: CancellationException("DataStore scope was cancelled before updateData could complete")
                        emitter.completeWith(FailedCompletion(false, cause))
                    }
                    if (lockState == null) {
                        return kotlin.Unit
                    }
                }
            }
        }
    }
}
