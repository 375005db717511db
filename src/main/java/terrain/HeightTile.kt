/*
 * Holds a 256 by 256 row-major grid of elevations for one tile and resamples it into deeper-zoom
 * tiles; interpolateChild returns a new full-size tile that keeps this tile's encoding and
 * sourceZoom.
 */
package terrain

import analytics.AnalyticsUtils
import app.lambda.DispatchLambda
import util.CallAction

// One decoded height tile, as elevations
class HeightTile(
	val coord: TileCoord,
	heights: FloatArray,
	val encoding: TerrainEncoding,
	val derived: Boolean,
	val sourceZoom: Int,
) {
	/**
	 * Stores the caller's array itself; values returns this same reference.
	 */
	val heights: FloatArray

	/** The elevations, row-major (the roughness score reads them by this name). */
	val values: FloatArray
		get() = heights

    init {
        this.heights = heights

        // Other lengths throw IllegalArgumentException, which keeps every index y * 256 + x in
        // bounds.
        require(heights.size == 256 * 256) { "Expected ${256 * 256} values, got ${heights.size}" }

        var min = Float.POSITIVE_INFINITY
        var max = Float.NEGATIVE_INFINITY
        for (h in heights) {
            if (h < min) min = h
            if (h > max) max = h
        }

        min.isInfinite()
        max.isInfinite()
        CallAction(DispatchLambda(6, this))
    }

	fun heightAt(x: Int, y: Int): Float {
		// Out-of-range coordinates give NaN rather than an exception.
		if (x !in 0 until 256 || y !in 0 until 256) return Float.NaN
		return heights[y * 256 + x]
	}

	/**
	 * Bicubic interpolation into a child tile at any deeper zoom.
	 * Returns null when `child` isn't actually a child of this tile.
	 */
	fun interpolateChild(child: TileCoord, derived: Boolean): HeightTile? {
		// The child's indices shifted right by the zoom difference must equal this tile's. For
		// example, a zoom 10 parent at x 3 accepts only zoom 12 tiles with x from 12 to 15.
		if (child.zoom <= coord.zoom) return null
		val shift = child.zoom - coord.zoom
		if ((child.tileX shr shift) != coord.tileX) return null
		if ((child.tileY shr shift) != coord.tileY) return null

		// For child x 13 with shift 2, mask 3 and step 64 place the child's first column at parent
		// pixel 64.
		val mask = (1 shl shift) - 1
		val step = 256 / (1 shl shift)
		val horizontalCoord = ColorMap((child.tileX and mask) * step, 1 shl shift, 0, false)
		val verticalCoord = ColorMap((child.tileY and mask) * step, 1 shl shift, 0, false)

		val heightsData = FloatArray(256 * 256)
		val neighborhood = FloatArray(16)
		for (y in 0 until 256) {
			val dy = verticalCoord.offsets[y]
			for (x in 0 until 256) {
				val dx = horizontalCoord.offsets[x]
				var invalid = false
				// colors gives four row indices and four column indices per output pixel, which
				// form a 4 by 4 block.
				for (n in 0 until 16) {
					neighborhood[n] = heights[
						(verticalCoord.colors[n / 4 + y * 4] * 256) +
							horizontalCoord.colors[n % 4 + x * 4]
					]
					if (neighborhood[n].isNaN()) {
						invalid = true
					}
				}
				// A NaN in the block falls back to blending only the inner samples 5, 6, 9 and 10.
				// Otherwise four bicubic passes by dx are merged by one more pass by dy.
				heightsData[y * 256 + x] = if (invalid) {
					val row = AnalyticsUtils.scaleOffset(neighborhood[6], neighborhood[5], dx, neighborhood[5])
					val row2 = (neighborhood[10] - neighborhood[9]) * dx + neighborhood[9]
					((row2 - row) * dy) + row
				} else {
					val c0 = ElevationCodec.cubicInterpolate(neighborhood[0], neighborhood[1], neighborhood[2], neighborhood[3], dx)
					val c1 = ElevationCodec.cubicInterpolate(neighborhood[4], neighborhood[5], neighborhood[6], neighborhood[7], dx)
					val c2 = ElevationCodec.cubicInterpolate(neighborhood[8], neighborhood[9], neighborhood[10], neighborhood[11], dx)
					val c3 = ElevationCodec.cubicInterpolate(neighborhood[12], neighborhood[13], neighborhood[14], neighborhood[15], dx)
					ElevationCodec.cubicInterpolate(c0, c1, c2, c3, dy)
				}
			}
		}
		return HeightTile(child, heightsData, encoding, derived, sourceZoom)
	}

	companion object {
		val ZERO = 0
		private val KERNEL5 = ElevationCodec.gaussianKernel(1.0f, 5)
		private val KERNEL7 = ElevationCodec.gaussianKernel(1.6f, 7)
		private val KERNEL9 = ElevationCodec.gaussianKernel(2.0f, 9)
	}
}
