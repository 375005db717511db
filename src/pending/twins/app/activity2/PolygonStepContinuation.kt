/*
 * Holds suspension state for TerrainTileManager.loadTileRegion. It has fields for a label, a
 * polygon, a name, a map Value and a flag. Resuming it re-enters that method with this object as
 * the continuation.
 */
package app.activity2

import com.mapbox.bindgen.Value
import com.mapbox.geojson.Polygon
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class PolygonStepContinuation constructor(
    val `owner`: TerrainTileManager,
    `$completion`: kotlin.coroutines.Continuation<Any?>?,
) : ContinuationImpl(`$completion`) {
    public var flag: Boolean = false

    public var result: Any? = null

    public var stateBits: Int = 0

    public var label: String? = null

    public var polygon: Polygon? = null

    public var name: String? = null

    public var value: Value? = null

    /**
     * Saves the resumed value and sets the sign bit of stateBits while keeping its lower bits. It
     * then re-enters loadTileRegion with four null arguments and false.
     */
    public override fun invokeSuspend(`$result`: Any?): Any? {
      this.result = `$result`
      stateBits = stateBits or Integer.MIN_VALUE
      return owner.loadTileRegion(null, null, null, null, false, this as Continuation<Any?>)
    }
}
