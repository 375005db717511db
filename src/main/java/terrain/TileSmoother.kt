/*
 * Makes a terrain PNG's border pixels agree with adjacent tiles at the same zoom. smooth limits
 * concurrency and calls smoothBytes, which decodes the tile, caches its edges and collects up to
 * eight neighbours' edges from the shared cache or the loader. It then averages the seams and
 * corners and writes an uncompressed RGB PNG. When decoding fails, no neighbour is found or edge
 * sizes differ, the input bytes come back unchanged.
 */
package terrain

import app.activity.SwitchFunction
import java.io.ByteArrayOutputStream
import java.util.zip.Deflater
import java.util.zip.DeflaterOutputStream
import kotlinx.coroutines.sync.Semaphore
import query.QueryFactory
import db.transactions.WorkSpecStateTransaction

// Stitches each tile to its neighbours and smooths the values along the seam.
class TileSmoother(val codec: (TileCoord) -> ByteArray?) {

	val pngCodec = ElevationCodec

	/**
	 * The cache is shared by all calls, and each access is wrapped in synchronized(cache) because
	 * several smoothings can run at once.
	 */
	val cache = TileLruCache(64, 0.75f, true)
	val permits = Semaphore(4)

	companion object {
		// The eight surrounding tiles as (dx, dy) offsets
		val neighborOffsets: ArrayList<Pair<Int, Int>> = run {
			val all = ArrayList<Pair<Int, Int>>()
			for (dy in -1..1) {
				for (dx in -1..1) all.add(Pair(dx, dy))
			}
			val out = ArrayList<Pair<Int, Int>>()
			for (offset in all) {
				if (offset.first != 0 || offset.second != 0) out.add(offset)
			}
			out
		}
	}

	/**
	 * Suspends while all four permits are taken; the finally block returns the permit even if
	 * smoothBytes throws.
	 */
	suspend fun smooth(tile: TileCoord, bytes: ByteArray): ByteArray {
		// At most four smoothings at a time
		permits.acquire()
		try {
			return smoothBytes(tile, bytes)
		} finally {
			permits.release()
		}
	}

	fun smoothBytes(tile: TileCoord, bytes: ByteArray): ByteArray {
		val decoded = pngCodec.decodeBitmap(bytes) ?: return bytes
		if (decoded.version != decoded.iidMode) return bytes

		val size = decoded.version
		val heights = decoded.payload as IntArray
		val center = QueryFactory.create(heights, size)
		synchronized(cache) { cache.put(tile, center) }

		val tilesPerAxis = 1 shl tile.zoom

		val list = ArrayList<Pair<Int, TileEdges>>()
		for (offset in neighborOffsets) {
			val dx = offset.first
			val dy = offset.second
			val nY = tile.tileY + dy
			// Rows past the top or bottom are skipped, but columns wrap: at zoom 3, x 7 plus 1
			// becomes 0.
			if (nY !in 0 until tilesPerAxis) continue
			val nX = Math.floorMod(tile.tileX + dx, tilesPerAxis)
			val neighbor = TileCoord(tile.zoom, nX, nY)

			// Neighbour edges, from the cache or the loader
			var edges = synchronized(cache) { cache.get(neighbor) }
			// Only usable neighbours are cached, so a missing or undecodable one is requested from
			// the loader again on every call.
			if (edges == null) {
				val data = codec.invoke(neighbor)
				val nb = if (data != null) pngCodec.decodeBitmap(data) else null
				val usable = if (nb != null && nb.version == nb.iidMode) nb else null
				if (usable != null) {
					edges = QueryFactory.create(usable.payload as IntArray, usable.version)
					synchronized(cache) { cache.put(neighbor, edges) }
				}
			}
			if (edges != null) {
				// The key is the neighbour's cell in a 3 by 3 grid: 1 is above, 3 left, 5 right
				// and 7 below, with the corners at 0, 2, 6 and 8. Key 4 never occurs.
				list.add(Pair((dy + 1) * 3 + dx + 1, edges))
			}
		}
		val neighbors = list.toMap()

		if (neighbors.isEmpty()) return bytes
		// Cached neighbour tiles must share the tile's grid size
		if (neighbors.values.any { it.top.size != size }) return bytes

		// Blend the seam with each neighbour
		for (p in 0 until size) {
			// Each edge pixel becomes the mean of this tile's edge value and the touching edge of
			// the neighbour, re-encoded by encodeElevation.
			neighbors[3]?.let {
				heights[p * size] = ElevationCodec.encodeElevation((center.left[p] + it.right[p]) / 2)
			}
			neighbors[5]?.let {
				heights[p * size + size - 1] = ElevationCodec.encodeElevation((center.right[p] + it.left[p]) / 2)
			}
			neighbors[1]?.let {
				heights[p] = ElevationCodec.encodeElevation((center.top[p] + it.bottom[p]) / 2)
			}
			neighbors[7]?.let {
				heights[(size - 1) * size + p] = ElevationCodec.encodeElevation((center.bottom[p] + it.top[p]) / 2)
			}
		}

		// Blend each external corner
		val corners = listOf(
			Triple(0, center.top[0], listOf(
				Pair(0, WorkSpecStateTransaction(size, 2)),
				Pair(1, SwitchFunction(25)),
				Pair(3, WorkSpecStateTransaction(size, 4)),
			)),
			Triple(size - 1, center.top[size - 1], listOf(
				Pair(1, WorkSpecStateTransaction(size, 5)),
				Pair(2, SwitchFunction(26)),
				Pair(5, SwitchFunction(27)),
			)),
			Triple((size - 1) * size, center.bottom[0], listOf(
				Pair(3, WorkSpecStateTransaction(size, 6)),
				Pair(6, WorkSpecStateTransaction(size, 7)),
				Pair(7, SwitchFunction(22)),
			)),
			Triple(size * size - 1, center.bottom[size - 1], listOf(
				Pair(5, SwitchFunction(23)),
				Pair(7, WorkSpecStateTransaction(size, 3)),
				Pair(8, SwitchFunction(24)),
			)),
		)
		// A corner is written only when all three neighbours meeting there yield a value. It is
		// then set to the mean of those three values and this tile's own corner.
		for (corner in corners) {
			val parts = ArrayList<Float>()
			for (entry in corner.third) {
				val edge = neighbors[entry.first] ?: continue
				@Suppress("UNCHECKED_CAST")
				val part = (entry.second as (Any?) -> Any?).invoke(edge) as Float?
				if (part != null) parts.add(part)
			}
			if (parts.size == 3) {
				heights[corner.first] = ElevationCodec.encodeElevation(
					(parts.sum() + corner.second) / 4
				)
			}
		}

		// Encode the tile back into a PNG
		val N = size
		// Each scanline is a filter byte, left at 0 from array creation, followed by 3 bytes per
		// pixel, so N = 512 gives 1537 bytes.
		val rowSize = N * 3 + 1
		val rawData = ByteArray(rowSize * N)
		for (row in 0 until N) {
			for (x in 0 until N) {
				// The low 24 bits of each encoded value are stored as red, green and blue, high
				// byte first.
				val v = heights[row * N + x]
				val o = row * rowSize + 1 + x * 3
				rawData[o] = (v shr 16).toByte()
				rawData[o + 1] = (v shr 8).toByte()
				rawData[o + 2] = v.toByte()
			}
		}

		// Calling end() in finally frees the deflater's native memory even when compression fails.
		val deflater = Deflater(Deflater.NO_COMPRESSION)
		val compressed: ByteArray
		try {
			val out = ByteArrayOutputStream(rawData.size + 1024)
			DeflaterOutputStream(out, deflater).use { it.write(rawData) }
			compressed = out.toByteArray()
		} finally {
			deflater.end()
		}

		val ihdr = ByteArrayOutputStream().apply {
			ElevationCodec.writeIntBE(this, N)
			ElevationCodec.writeIntBE(this, N)
			// Bit depth 8, colour type 2 (RGB), default compression, filter and no interlace.
			write(byteArrayOf(8, 2, 0, 0, 0))
		}.toByteArray()

		return ByteArrayOutputStream(compressed.size + 64).apply {
			// The PNG signature.
			write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
			ElevationCodec.writePngChunk(this, "IHDR", ihdr)
			ElevationCodec.writePngChunk(this, "IDAT", compressed)
			ElevationCodec.writePngChunk(this, "IEND", ByteArray(0))
		}.toByteArray()
	}
}
