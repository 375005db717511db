/*
 * Holds suspension state for FriendsRepository.getStatsForYear. Resuming it re-enters that method
 * with this object as the continuation.
 */
package app.activity2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class IndexedStepContinuation constructor(
    val `owner`: FriendsRepository,
    `$completion`: kotlin.coroutines.Continuation<Any?>?,
) : ContinuationImpl(`$completion`) {
    public var result: Any? = null

    public var stateBits: Int = 0

    /**
     * Saves the resumed value and sets the sign bit of stateBits while keeping its lower bits. It
     * then re-enters getStatsForYear with 0 as the argument.
     */
    public override fun invokeSuspend(`$result`: Any?): Any? {
      this.result = `$result`
      stateBits = stateBits or Integer.MIN_VALUE
      return owner.getStatsForYear(0, this as Continuation<Any?>)
    }
}
