/*
 * Holds suspension state for AccountRepositoryImpl.register. Resuming it re-enters that method
 * with this object as the continuation.
 */
package app.activity2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SixArgStepContinuation constructor(
    val `owner`: AccountRepositoryImpl,
    `$completion`: kotlin.coroutines.Continuation<Any?>?,
) : ContinuationImpl(`$completion`) {
    public var result: Any? = null

    public var stateBits: Int = 0

    /**
     * Saves the resumed value and sets the sign bit of stateBits while keeping its lower bits. It
     * then re-enters register with four nulls and two false flags.
     */
    public override fun invokeSuspend(`$result`: Any?): Any? {
      this.result = `$result`
      stateBits = stateBits or Integer.MIN_VALUE
      return owner.register(null, null, null, null, false, false, this as Continuation<Any?>)
    }
}
