/*
 * Runs a single suspending call for one event key, and variant selects the call. Variants 0 and 1
 * call the event manager's joinEvent and leaveEvent, and variants 2 and 3 run a facade query,
 * wrapping its result in Optional. Each instance is a two-step state machine: on its first run it
 * calls the suspending function, and if that suspends, a later resume delivers the result at label
 * 1. invoke always builds a fresh instance through create, so every run starts at label 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.event

import events.EventManagerImpl
import repository.EventFacadeImpl
import repository.EventFacadeQuery
import java.util.Optional
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

// Suspend blocks for an event key; variant picks the event manager call or the facade query to run
class EventLoadCoroutine(
    private val viewModel: EventOverviewViewModel,
    private val key: String,
    continuation: Continuation<Any?>?,
    private val variant: Int
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    /**
     * Starts at 0 for the first run and is set to 1 before the suspending call; any other value
     * means a resume arrived without a start.
     */
    private var label: Int = 0

    /**
     * The branches differ only in variant. Any value above 2 becomes 3, which invokeSuspend
     * handles in the same else branch.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val next = when (variant) {
            0 -> EventLoadCoroutine(viewModel, key, completion as Continuation<Any?>, 0)
            1 -> EventLoadCoroutine(viewModel, key, completion as Continuation<Any?>, 1)
            2 -> EventLoadCoroutine(viewModel, key, completion as Continuation<Any?>, 2)
            else -> EventLoadCoroutine(viewModel, key, completion as Continuation<Any?>, 3)
        }
        return next as Continuation<Unit>
    }

    override operator fun invoke(
        scope: Any?,
        continuation: Any?
    ): Any? {
        // The new instance begins with a successful Unit result, so the getOrThrow in branch 0
        // passes straight through.
        return (create(scope as sc.B_2, continuation as Continuation<*>) as EventLoadCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutineSuspended: Any? = COROUTINE_SUSPENDED
        when (variant) {
            0 -> {
                val outcome: Any?
                when (label) {
                    0 -> {
                        // A failed result handed in at start is rethrown here instead of running
                        // the call.
                        result.getOrThrow()
                        // label is set before the call, so a resume after suspension lands in
                        // branch 1 rather than repeating the call.
                        label = 1
                        outcome = (viewModel.eventManager as EventManagerImpl).joinEvent(key, this)
                    }
                    1 -> outcome = result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Returning the outcome unchanged also passes COROUTINE_SUSPENDED up, which tells
                // the caller that the call suspended.
                return outcome
            }
            1 -> {
                val outcome: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        label = 1
                        outcome = (viewModel.eventManager as EventManagerImpl).leaveEvent(key, this)
                    }
                    1 -> outcome = result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return outcome
            }
            2 -> {
                val outcome: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        label = 1
                        val facade = viewModel.eventFacade as EventFacadeImpl
                        outcome = facade.query(EventFacadeQuery(facade, key, null, 2), this)
                        // The marker must be returned bare; wrapping it in Optional would turn a
                        // suspension into a completed result.
                        if (outcome === coroutineSuspended) {
                            return coroutineSuspended
                        }
                    }
                    1 -> outcome = result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Optional.ofNullable turns a null query result into an empty Optional rather than
                // failing.
                return Optional.ofNullable(outcome)
            }
            else -> {
                val outcome: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        label = 1
                        val facade = viewModel.eventFacade as EventFacadeImpl
                        outcome = facade.query(EventFacadeQuery(facade, key, null, 4), this)
                        if (outcome === coroutineSuspended) {
                            return coroutineSuspended
                        }
                    }
                    1 -> outcome = result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Optional.ofNullable(outcome)
            }
        }
    }

}
