/*
 * Builds contour lines for one map tile from elevation tiles one zoom deeper where the source
 * allows. The tile centre picks an elevation source, and fetchContours fetches a square block of
 * its tiles and stitches them into one height grid with a margin. It then blurs the grid,
 * optionally converts metres to feet, traces isolines, drops tiny closed rings and projects the
 * points to longitude and latitude. A shared semaphore lets at most two calls do this work at
 * once, and a null fetch yields null.
 */
package terrain

import java.lang.Math.floorDiv
import java.lang.Math.floorMod
import java.lang.System.arraycopy
import kotlin.coroutines.coroutineContext
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sinh
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Semaphore

class ContourRepository(val demService: DemService) {
    suspend fun fetchContours(z: Int, tx: Int, ty: Int, isFeetUnit: Boolean): TileBatch? {
        // 1. Center of the tile's geographic bounds
        val coord = TileCoord(z, tx, ty)
        val nominalBounds = coord.bounds()

        val midLat = (nominalBounds.north + nominalBounds.south) / 2
        val midLng = (nominalBounds.west + nominalBounds.east) / 2

        // 2. Look up the elevation source covering this location
        val service = demService
        val entry = service.sourceAt(midLat, midLng)
        val source = entry.config
        val info = source.spec

        
        // 3. Pixel window of the padded tile at the DEM zoom
        val demZoom = min(z + 1, info.maxZoom + info.zoomOffset)
        // Example with z=12 and demZoom 13: scale is 512, paddingPx is 8, xOff is tx*512-8 and
        // actualGrid is ceil(512+16)+1 = 529.
        val scale = 256.0 * 2.0.pow(demZoom - z)
        val padding = 8
        val paddingPx = scale * padding / 512
        val xOff = floor(tx * scale - paddingPx).toInt()
        val yOff = floor(ty * scale - paddingPx).toInt()
        val actualGrid = ceil(scale + 2 * paddingPx).toInt() + 1

        // Smoothing strength follows the ground resolution; the margin keeps the blur inside fetched data
        val metersPerPixel = cos(midLat * PI / 180) * 156543.03 / 2.0.pow(demZoom)
        val sigma = max(2.0, 10.0 / metersPerPixel).toFloat()
        val margin = (3 * sigma).toInt() + 1
        // floorDiv rounds toward negative infinity, so windows left of or above tile 0 get the
        // correct index. The span takes the larger axis, so the block is square.
        val firstTileX = floorDiv(xOff - margin, 256)
        val firstTileY = floorDiv(yOff - margin, 256)
        val tileSpan = max(
            floorDiv(xOff + actualGrid + margin, 256) - firstTileX,
            floorDiv(yOff + actualGrid + margin, 256) - firstTileY
        ) + 1

        val tilesAtLocation = service.fetchElevationTiles(demZoom, firstTileX, firstTileY, tileSpan, midLat, midLng)

        if (tilesAtLocation != null) {

            coroutineContext.ensureActive()
            // The finally block returns the permit on every exit, including exceptions.
            limiter.acquire()

            try {


                // Step 2: Stitching
                val originX = xOff - margin
                val originY = yOff - margin
                val totalGrid = margin * 2 + actualGrid
                val fullGrid = FloatArray(totalGrid * totalGrid)
                for (row in 0 until totalGrid) {
                    val absY = originY + row
                    // Tiles are indexed row-major as tileRow * tileSpan + tileCol. floorMod keeps
                    // in-tile offsets within 0..255, even for negative coordinates.
                    val tileRow = floorDiv(absY, 256) - firstTileY
                    val innerRow = floorMod(absY, 256)
                    var col = 0
                    while (col < totalGrid) {
                        val absX = originX + col
                        val tileCol = floorDiv(absX, 256) - firstTileX
                        val innerCol = floorMod(absX, 256)
                        // Each copy runs to the current tile's right edge or the grid's end,
                        // whichever comes first.
                        val count = minOf(256 - innerCol, totalGrid - col)
                        arraycopy(
                            tilesAtLocation[tileRow * tileSpan + tileCol].heights,
                            innerRow * 256 + innerCol,
                            fullGrid,
                            row * totalGrid + col,
                            count
                        )
                        col += count
                    }
                }

                // Step 3: Smoothing
                val smoothed = ContourTracer.blur(fullGrid, totalGrid, sigma)

                if(isFeetUnit){
                    for (i in smoothed.indices) smoothed[i] = smoothed[i] * 3.28084f
                }
                coroutineContext.ensureActive()

                val interval = if(isFeetUnit) { when {
                    z <= 11 -> 500
                    z == 12 -> 200
                    z == 13 -> 100
                    else -> 40
                } } else { when {
                    z <= 10 -> 200
                    z == 11 -> 100
                    z == 12 -> 50
                    z == 13 -> 20
                    else -> 10
                } }

                // Only the actualGrid window, offset by margin, is traced, so the blurred border
                // is excluded.
                val rawLines = ContourTracer.trace(smoothed, totalGrid, margin, margin, actualGrid, interval)

                coroutineContext.ensureActive()

                // 4. Coordinate Conversion
                val worldSize = 256.0 * 2.0.pow(demZoom.toDouble())
                // The half-pixel shift puts points at pixel centres, and worldSize is the map
                // width in pixels at demZoom.
                val dxOrigin = originX + 0.5
                val dyOrigin = originY + 0.5

               val l = rawLines.filter { line ->
                    // Shoelace area of closed rings; open lines are always kept
                    val points = line.points
                    var count = points.size / 2
                    // A ring is closed when it has more than three points and its last point
                    // repeats the first. The repeat is dropped before the shoelace sum.
                    val area: Float? = if (count > 3 &&
                        points[0] == points[count * 2 - 2] &&
                        points[1] == points[count * 2 - 1]
                    ) {
                        count--
                        var sum = 0.0f
                        for (i in 0 until count) {
                            val j = i * 2
                            sum = points[j] * points[j + 3] - points[j + 2] * points[j + 1] + sum
                        }
                        abs(sum) / 2
                    } else {
                        null
                    }
                    // Closed rings under 40 square pixels are discarded, while open lines get
                    // Float.MAX_VALUE and always pass.
                    val shouldAdd = (area ?: Float.MAX_VALUE) >= 40f
                    shouldAdd
                    }.map { line ->

                    val coords = DoubleArray(line.points.size)
                    for (i in 0 until line.points.size / 2) {
                        val px = line.points[i * 2].toDouble() + dxOrigin
                        val py = line.points[i * 2 + 1].toDouble() + dyOrigin

                        val lng = (px / worldSize) * 360.0 - 180.0
                        val latRad = atan(sinh(PI * (1 - 2 * (py / worldSize))))
                        val latDeg = latRad * 180.0 / PI

                        coords[i * 2] = lng
                        coords[i * 2 + 1] = latDeg
                    }
                    // The tag is the first of 10, 5 or 2 whose product with interval divides the
                    // elevation, otherwise 1. With interval 20, elevation 200 gives 10, 100 gives
                    // 5, 40 gives 2 and 60 gives 1.
                    ContourLine(
                        elevation = line.elevation,
                        interval = listOf(10, 5, 2).firstOrNull { line.elevation % (interval * it) == 0 } ?: 1,
                        coords = coords
                    )
                }
                // The second value is true when any fetched tile has its derived flag set.
                return TileBatch(ArrayList(l),tilesAtLocation.any { it.derived } )
            }finally {
                limiter.release()
            }
        }
        return null
    }

    companion object{
        /**
         * The companion object holds one permit pool that every repository instance shares.
         */
        val limiter = Semaphore(2)
    }
}
