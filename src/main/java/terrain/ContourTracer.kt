package terrain

import kotlin.math.ceil
import kotlin.math.exp
import kotlin.math.floor

/**
 * The contour pipeline's two grid steps: a Gaussian blur of the stitched elevation grid and the
 * tracing of isolines at a fixed interval (marching squares, segments joined into lines).
 */
internal object ContourTracer {

    /** One traced isoline: [points] are x, y pairs in grid pixels; a ring repeats its first point last. */
    class Line(val elevation: Int, val points: FloatArray)

    /**
     * Blurs a [size] x [size] grid with a Gaussian of [sigma] pixels, rows then columns. Samples
     * past the edge repeat the edge; NaN samples are left out and the weights of the others are
     * renormalised (a cell with no valid neighbour stays NaN).
     */
    fun blur(grid: FloatArray, size: Int, sigma: Float): FloatArray {
        val radius = ceil(3 * sigma).toInt()
        val kernel = FloatArray(radius * 2 + 1) { i ->
            val d = (i - radius).toFloat()
            exp(-(d * d) / (2 * sigma * sigma))
        }
        val rows = FloatArray(grid.size)
        for (y in 0 until size) {
            for (x in 0 until size) {
                rows[y * size + x] = weighted(kernel, radius) { k -> grid[y * size + (x + k).coerceIn(0, size - 1)] }
            }
        }
        val out = FloatArray(grid.size)
        for (y in 0 until size) {
            for (x in 0 until size) {
                out[y * size + x] = weighted(kernel, radius) { k -> rows[(y + k).coerceIn(0, size - 1) * size + x] }
            }
        }
        return out
    }

    private inline fun weighted(kernel: FloatArray, radius: Int, sample: (Int) -> Float): Float {
        var sum = 0f
        var weight = 0f
        for (k in -radius..radius) {
            val v = sample(k)
            if (v.isNaN()) continue
            val w = kernel[k + radius]
            sum += v * w
            weight += w
        }
        return if (weight > 0f) sum / weight else Float.NaN
    }

    /**
     * Traces the isolines at every multiple of [interval] over the window of [extent] x [extent]
     * samples starting at ([x0], [y0]) of a [size]-wide grid. Cells with a NaN corner are skipped,
     * so lines stop at holes in the data.
     */
    fun trace(grid: FloatArray, size: Int, x0: Int, y0: Int, extent: Int, interval: Int): List<Line> {
        if (interval <= 0 || extent < 2) return emptyList()
        val x1 = minOf(x0 + extent - 1, size - 1)
        val y1 = minOf(y0 + extent - 1, size - 1)
        var min = Float.POSITIVE_INFINITY
        var max = Float.NEGATIVE_INFINITY
        for (y in y0..y1) for (x in x0..x1) {
            val v = grid[y * size + x]
            if (v.isNaN()) continue
            if (v < min) min = v
            if (v > max) max = v
        }
        if (min > max) return emptyList()
        val lines = ArrayList<Line>()
        var level = ceil(min / interval).toInt() * interval
        while (level <= floor(max)) {
            traceLevel(grid, size, x0, y0, x1, y1, level, lines)
            level += interval
        }
        return lines
    }

    // Edge keys: the horizontal edge right of sample (x, y) is (y * size + x) * 2, the vertical
    // edge below it is (y * size + x) * 2 + 1, so neighbouring cells name a shared edge alike.
    private fun traceLevel(grid: FloatArray, size: Int, x0: Int, y0: Int, x1: Int, y1: Int, level: Int, out: MutableList<Line>) {
        val l = level.toFloat()
        val segA = ArrayList<Int>()
        val segB = ArrayList<Int>()
        for (y in y0 until y1) {
            for (x in x0 until x1) {
                val tl = grid[y * size + x]
                val tr = grid[y * size + x + 1]
                val bl = grid[(y + 1) * size + x]
                val br = grid[(y + 1) * size + x + 1]
                if (tl.isNaN() || tr.isNaN() || bl.isNaN() || br.isNaN()) continue
                val case = (if (tl >= l) 8 else 0) or (if (tr >= l) 4 else 0) or (if (br >= l) 2 else 0) or (if (bl >= l) 1 else 0)
                if (case == 0 || case == 15) continue
                val top = (y * size + x) * 2
                val bottom = ((y + 1) * size + x) * 2
                val left = (y * size + x) * 2 + 1
                val right = (y * size + x + 1) * 2 + 1
                fun seg(a: Int, b: Int) { segA.add(a); segB.add(b) }
                when (case) {
                    1, 14 -> seg(left, bottom)
                    2, 13 -> seg(bottom, right)
                    3, 12 -> seg(left, right)
                    4, 11 -> seg(top, right)
                    6, 9 -> seg(top, bottom)
                    7, 8 -> seg(left, top)
                    5, 10 -> {
                        // Saddle: the cell's mean decides which corners connect.
                        val centreHigh = (tl + tr + bl + br) / 4 >= l
                        if ((case == 5) == centreHigh) {
                            seg(left, top); seg(bottom, right)
                        } else {
                            seg(left, bottom); seg(top, right)
                        }
                    }
                }
            }
        }
        val byEdge = HashMap<Int, MutableList<Int>>()
        for (i in segA.indices) {
            byEdge.getOrPut(segA[i]) { ArrayList(2) }.add(i)
            byEdge.getOrPut(segB[i]) { ArrayList(2) }.add(i)
        }
        val used = BooleanArray(segA.size)
        for (start in segA.indices) {
            if (used[start]) continue
            used[start] = true
            val chain = ArrayDeque<Int>()
            chain.add(segA[start])
            chain.add(segB[start])
            extend(chain, byEdge, segA, segB, used, atEnd = true)
            extend(chain, byEdge, segA, segB, used, atEnd = false)
            val points = FloatArray(chain.size * 2)
            chain.forEachIndexed { i, key ->
                val sample = key / 2
                val sx = sample % size
                val sy = sample / size
                val v1 = grid[sample]
                val v2 = if (key % 2 == 0) grid[sample + 1] else grid[sample + size]
                val t = if (v2 == v1) 0.5f else ((l - v1) / (v2 - v1)).coerceIn(0f, 1f)
                points[i * 2] = if (key % 2 == 0) sx + t else sx.toFloat()
                points[i * 2 + 1] = if (key % 2 == 0) sy.toFloat() else sy + t
            }
            out.add(Line(level, points))
        }
    }

    private fun extend(
        chain: ArrayDeque<Int>,
        byEdge: Map<Int, List<Int>>,
        segA: List<Int>,
        segB: List<Int>,
        used: BooleanArray,
        atEnd: Boolean,
    ) {
        while (true) {
            val key = if (atEnd) chain.last() else chain.first()
            val next = byEdge[key]?.firstOrNull { !used[it] } ?: return
            used[next] = true
            val other = if (segA[next] == key) segB[next] else segA[next]
            if (atEnd) chain.addLast(other) else chain.addFirst(other)
            // A ring is complete once it reaches its own start.
            if (chain.first() == chain.last()) return
        }
    }
}

/** A contour line as the map source takes it: a TileSample of (interval multiple, elevation, lng/lat pairs). */
fun ContourLine(elevation: Int, interval: Int, coords: DoubleArray): TileSample = TileSample(interval, elevation, coords)
