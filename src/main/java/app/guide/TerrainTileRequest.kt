/*
 * Stores a kind and five untyped slots, filled in a fixed order by one of two constructors. invoke
 * picks the body from the kind and starts it on the caller's continuation. Both bodies read the
 * slots back by casting, so each constructor's order must match those casts.
 */
package app.guide

import androidx.fragment.app.Fragment
import app.export.ExportFile
import app.export.ItemModel
import app.map.TerrainTileInterceptor
import app.media.ShareHelper
import app.recording.RegistryHelper
import com.mapbox.common.HttpRequest
import com.mapbox.common.HttpRequestOrResponse
import com.mapbox.common.HttpResponse
import com.mapbox.common.HttpServiceInterceptorRequestContinuation
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import terrain.TileCoord

/**
 * The coroutine body of one terrain tile request (what TerrainTileInterceptor launches): fetches the
 * tile through the interceptor and hands the map the response in place of the network's. Kind 1 is
 * the library export's body (what the export menu's PopupMenuClickListener launches): [exportItems].
 */
class OfflineTaskContinuation private constructor(
    private val kind: Int,
    private val first: Any,
    private val second: Any,
    private val third: Any,
    private val fourth: Any,
    private val fifth: Any?,
    val completion: Continuation<*>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /**
     * Kind 0 stores the continuation, request, interceptor and tile in that order, and leaves the
     * fifth slot null.
     */
    constructor(
        continuation: HttpServiceInterceptorRequestContinuation,
        request: HttpRequest,
        interceptor: TerrainTileInterceptor,
        tile: TileCoord,
        completion: Continuation<*>?,
    ) : this(0, continuation, request, interceptor, tile, null, completion)

    constructor(fragment: Fragment, exporter: RegistryHelper, file: ExportFile, format: ItemModel, shareHelper: ShareHelper, completion: Continuation<*>?) :
        this(1, fragment, exporter, file, format, shareHelper, completion)

    /**
     * The block runs at once without a dispatcher. If it suspends, the suspended marker is
     * returned; otherwise its result is.
     */
    override fun invoke(scope: CoroutineScope, cont: Continuation<Unit>): Any? =
        (suspend {
            // Every kind other than 1 takes the tile path.
            if (kind == 1) {
                exportItems(first as Fragment, second as RegistryHelper, third as ExportFile, fourth as ItemModel, fifth as ShareHelper)
            } else {
                respond()
            }
        }).startCoroutineUninterceptedOrReturn(cont)

    private suspend fun respond() {
        val continuation = first as HttpServiceInterceptorRequestContinuation
        val interceptor = third as TerrainTileInterceptor
        val result = interceptor.fetchTerrainTile(interceptor, fourth as TileCoord)
        // Builds a response from the original request and the fetched result, then hands it to the
        // map through its continuation.
        continuation.run(HttpRequestOrResponse(HttpResponse(0L, second as HttpRequest, result)))
    }
}
