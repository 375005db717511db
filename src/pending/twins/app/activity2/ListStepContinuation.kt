/*
 * Holds suspension state for TerrainTileManager.deleteRegionsForResorts, including a list field.
 * Resuming it re-enters that method with this object as the continuation.
 */
package app.activity2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ListStepContinuation constructor(
    val `owner`: TerrainTileManager,
    `$completion`: kotlin.coroutines.Continuation<Any?>?,
) : ContinuationImpl(`$completion`) {
    public var items: List<Any?>? = null

    public var result: Any? = null

    public var stateBits: Int = 0

    /**
     * Saves the resumed value and sets the sign bit of stateBits while keeping its lower bits. It
     * then re-enters deleteRegionsForResorts with a null list.
     */
    public override fun invokeSuspend(`$result`: Any?): Any? {
      this.result = `$result`
      stateBits = stateBits or Integer.MIN_VALUE
      return owner.deleteRegionsForResorts(null, this as Continuation<Any?>)
    }
}
