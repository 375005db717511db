package app.guide

import app.map.TerrainTileInterceptor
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
 * tile through [interceptor] and hands the map the response in place of the network's.
 */
class OfflineTaskContinuation(
    val continuation: HttpServiceInterceptorRequestContinuation,
    val request: HttpRequest,
    val interceptor: TerrainTileInterceptor,
    val tile: TileCoord,
    val completion: Continuation<*>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invoke(scope: CoroutineScope, cont: Continuation<Unit>): Any? =
        (suspend { respond() }).startCoroutineUninterceptedOrReturn(cont)

    private suspend fun respond() {
        val result = interceptor.fetchTerrainTile(interceptor, tile)
        // The locally fetched response is handed back in place of the request.
        continuation.run(HttpRequestOrResponse(HttpResponse(0L, request, result)))
    }
}
