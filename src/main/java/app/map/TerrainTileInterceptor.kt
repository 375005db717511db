/*
 * Recognises terrain tile URLs on one fixed host with the path mapterhorn/x/y/z.ext and answers
 * them on an IO coroutine. onRequest parses the URL and launches an OfflineTaskContinuation that
 * holds Mapbox's continuation, the request, this interceptor and the tile coordinate.
 * fetchTerrainTile builds the reply: a smoothed tile, a 404 with a cache policy that depends on
 * the failure, or an error. Responses are handed back untouched.
 */
package app.map

import app.guide.OfflineTaskContinuation
import app.startup.CoroutineLauncher
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.ExpectedFactory
import com.mapbox.common.HttpRequest
import com.mapbox.common.HttpRequestError
import com.mapbox.common.HttpRequestErrorType
import com.mapbox.common.HttpRequestOrResponse
import com.mapbox.common.HttpResponse
import com.mapbox.common.HttpResponseData
import com.mapbox.common.HttpServiceInterceptorInterface
import com.mapbox.common.HttpServiceInterceptorRequestContinuation
import com.mapbox.common.HttpServiceInterceptorResponseContinuation
import logging.AppLog
import app.startup.Dispatchers
import terrain.DemService
import terrain.TileCoord
import terrain.TileDecodeException
import terrain.TileException
import terrain.TileSmoother
import java.net.ConnectException
import java.net.URI
import java.net.UnknownHostException

/** Mapbox interceptor that answers Mapterhorn terrain tile requests from the DEM service;
 *  all other requests pass through unchanged. */
class TerrainTileInterceptor(
    private val demService: DemService
) : HttpServiceInterceptorInterface {

    /**
     * The scope runs on the IO dispatcher. onRequest only launches into it and returns without
     * waiting.
     */
    private val scope = CoroutineLauncher.create(
        CoroutineLauncher.create() + Dispatchers.IO
    )
    /**
     * The smoother is built around demService::localTileData and is applied to raw tile bytes in
     * fetchTerrainTile.
     */
    private val tileLoader = TileSmoother(demService::localTileData)

    override fun onRequest(request: HttpRequest, continuation: HttpServiceInterceptorRequestContinuation) {
        val url = request.url
        // A URL that does not parse becomes null and the request passes through.
        val uri = runCatching { URI(url) }.getOrNull()
        // For example, path /mapterhorn/2176/1451/12.png splits into [mapterhorn, 2176, 1451,
        // 12.png], giving x=2176, y=1451 and z=12, taken from the text before the dot.
        val terrainCoordinate =
            uri?.takeIf { it.host == "dem.slopes.invalid" }
                ?.path
                ?.trim('/')
                ?.split('/')
                ?.takeIf { it.size == 4 && it[0] == "mapterhorn" }
                ?.let {
                    val x = it[1].toIntOrNull()
                    val y = it[2].toIntOrNull()
                    val z = it[3].substringBefore('.').toIntOrNull()

                    // A path of the right shape with a non-numeric part logs a warning and yields
                    // null, so the request goes on to the network.
                    if (x != null && y != null && z != null) {
                        TileCoord(x, y, z)
                    } else {
                        AppLog.log.warn("Unrecognized Mapterhorn terrain request %s", url)
                        null
                    }
                }

        if (terrainCoordinate == null) {
            continuation.run(HttpRequestOrResponse(request))
            return
        }

        val continuationLambda = OfflineTaskContinuation(
            continuation,
            request,
            this,
            terrainCoordinate,
            null
        )
        // onRequest does not call the continuation itself for terrain tiles. It is passed,
        // together with the request, to the launched OfflineTaskContinuation.
        CoroutineLauncher.launch(scope, null, null, continuationLambda, 3)

    }

    /**
     * The work runs on the interceptor passed as coordinate, not on this. Bytes come from
     * readTileBytes first, and loadBytes is used only when that returns null. The result is then
     * smoothed for location.
     */
    suspend fun fetchTerrainTile(
        coordinate: TerrainTileInterceptor,
        location: TileCoord
    ): Expected<HttpRequestError, HttpResponseData> {
        return try {
            val imageBytes = coordinate.tileLoader.smooth(
                location,
                coordinate.demService.terrainSource.readTileBytes(location)
                    ?: coordinate.demService.terrainSource.loadBytes(location)
            )
            ExpectedFactory.createValue(
                HttpResponseData(
                    mapOf("cache-control" to "no-store"),
                    200,
                    imageBytes
                )
            )
        } catch (notFound: TileException) {
            // A TileException is the only failure whose 404 may be cached, for 86400 seconds,
            // which is one day.
            val bs = ByteArray(0)
            ExpectedFactory.createValue(
                HttpResponseData(
                    mapOf("cache-control" to "max-age=86400"),
                    404,
                    bs
                )
            )
        } catch (corrupt: TileDecodeException) {
            // Decode failures and lost connectivity also return an empty 404, but marked no-store,
            // so the tile is requested again later.
            val bs2 = ByteArray(0)
            ExpectedFactory.createValue(
                HttpResponseData(
                    mapOf("cache-control" to "no-store"),
                    404,
                    bs2
                )
            )
        } catch (offline: UnknownHostException) {
            val bs3 = ByteArray(0)
            ExpectedFactory.createValue(
                HttpResponseData(
                    mapOf("cache-control" to "no-store"),
                    404,
                    bs3
                )
            )
        } catch (offline: ConnectException) {
            val bs4 = ByteArray(0)
            ExpectedFactory.createValue(
                HttpResponseData(
                    mapOf("cache-control" to "no-store"),
                    404,
                    bs4
                )
            )
        } catch (throwable: Exception) {
            // Any other exception is logged with the tile key and returned as a connection error
            // rather than an HTTP response. A null message becomes an empty string.
            val t = throwable
            AppLog.log.error(t, "Mapterhorn terrain tile %s failed", location.key())
            ExpectedFactory.createError(
                HttpRequestError(
                    HttpRequestErrorType.CONNECTION_ERROR,
                    t.message ?: ""
                )
            )
        }
    }

    /**
     * Every response, terrain replies included, passes through unchanged.
     */
    override fun onResponse(response: HttpResponse, continuation: HttpServiceInterceptorResponseContinuation) {
        continuation.run(response)
    }
}
