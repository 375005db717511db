/*
 * Holds suspension state for AccountRepositoryImpl.registerWithGoogle, with one text field and one
 * flag field. Resuming it re-enters that method with this object as the continuation.
 */
package app.activity2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ReloadStepContinuation constructor(
    val `owner`: AccountRepositoryImpl,
    `$completion`: kotlin.coroutines.Continuation<Any?>?,
) : ContinuationImpl(`$completion`) {
    public var text: String? = null

    public var flag: Boolean = false

    public var result: Any? = null

    public var stateBits: Int = 0

    /**
     * Saves the resumed value and sets the sign bit of stateBits while keeping its lower bits. It
     * then re-enters registerWithGoogle with null and false.
     */
    public override fun invokeSuspend(`$result`: Any?): Any? {
      this.result = `$result`
      stateBits = stateBits or Integer.MIN_VALUE
      return owner.registerWithGoogle(null, false, this as Continuation<Any?>)
    }
}
