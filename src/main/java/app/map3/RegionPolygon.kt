/*
 * Keeps a region's polygons as flat rings of x,y pairs and computes their bounding box once, at
 * construction.
 */
package app.map3

class RegionPolygon(
    val kind: Region,
    val name: String?,
    val polygons: List<List<DoubleArray>>,
) {

    /**
     * All outer and inner rings in one list, as the even-odd test reads them.
     */
    val coordinateRings: List<DoubleArray> = polygons.flatten()

    /**
     * x sits at even indices and y at odd ones. An empty ring or an empty ring list makes these
     * throw.
     */
    val minX: Double = coordinateRings
        .map { ring ->
            ring.indices.step(2).minOf { ring[it] }
        }
        .min()

    val maxX: Double = coordinateRings
        .map { ring ->
            ring.indices.step(2).maxOf { ring[it] }
        }
        .max()

    val minY: Double = coordinateRings
        .map { ring ->
            ring.indices.step(2).minOf { ring[it + 1] }
        }
        .min()

    val maxY: Double = coordinateRings
        .map { ring ->
            ring.indices.step(2).maxOf { ring[it + 1] }
        }
        .max()
}
