/*
 * Holds a region's polygons as flat x,y arrays and precomputes its bounding box.
 */
package app.slopes.map

internal class RegionShape(
    val kind: RegionKind,
    val name: String?,
    val polygons: List<List<DoubleArray>>
) {
    val coordinates: List<DoubleArray> = polygons.flatten()
    /**
     * Even indices are x and odd indices are y, so [1, 2, 3, 4] gives x from 1 to 3 and y from 2
     * to 4; this needs at least one ring, each non-empty and of even length.
     */
    val minX: Double = coordinates.minOf { coords ->
        coords.indices.step(2).minOf { i -> coords[i] }
    }
    val maxX: Double = coordinates.maxOf { coords ->
        coords.indices.step(2).maxOf { i -> coords[i] }
    }
    val minY: Double = coordinates.minOf { coords ->
        coords.indices.step(2).minOf { i -> coords[i + 1] }
    }
    val maxY: Double = coordinates.maxOf { coords ->
        coords.indices.step(2).maxOf { i -> coords[i + 1] }
    }
}
