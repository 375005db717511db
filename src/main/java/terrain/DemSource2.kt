package terrain

import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Downloads the height-map tiles of one [source] over HTTP: the tile's address comes from the
 * source's tile mapper. A 404 means the source has no such tile ([TileException]); other failures
 * are I/O errors.
 */
class DemSource2(val source: DemSource, private val client: OkHttpClient) {

    /** The source's settings (zooms, encoding), as the tile repository reads them. */
    val spec: DemSource
        get() = source

    /** Decodes the source's tile images into ARGB pixels. */
    val decoder: TileImageDecoder
        get() = TileImageDecoder

    @Suppress("UNCHECKED_CAST")
    fun urlFor(tile: TileCoord): String = (source.tileMapper as (TileCoord) -> String)(tile)

    suspend fun downloadTile(tile: TileCoord): ByteArray = withContext(Dispatchers.IO) {
        val request = Request.Builder().url(urlFor(tile)).build()
        client.newCall(request).execute().use { response ->
            if (response.code == 404) throw TileException(tile)
            if (!response.isSuccessful) throw IOException("DEM tile ${tile.key()} failed: HTTP ${response.code}")
            response.body?.bytes() ?: throw IOException("DEM tile ${tile.key()} has no body")
        }
    }

    /** The download under the name its suspension frame calls. */
    suspend fun closeSource(tile: TileCoord?): ByteArray = downloadTile(requireNotNull(tile))
}

/** A decoded tile image: [pixels] holds [width] × [height] ARGB values, row by row. */
class DecodedImage(val width: Int, val height: Int, val pixels: IntArray)

/** Decodes PNG/WebP tile bytes with the platform's bitmap decoder; null when they don't decode. */
object TileImageDecoder {
    fun decode(bytes: ByteArray): DecodedImage? {
        val bitmap = android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return null
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return DecodedImage(bitmap.width, bitmap.height, pixels)
    }
}

/** The names other versions of the DEM code give the downloader. */
typealias TilePage = DemSource2
typealias TileDownloader = DemSource2
