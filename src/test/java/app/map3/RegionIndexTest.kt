/*
 * Checks RegionIndex.findRegion against hand-made square polygons, one of them with a hole that
 * the other fills. In each test a point falls in the first region's outer ring, in its hole, or
 * outside every region.
 */
package app.map3

import com.zalmetix.slopes.location.LocationCoordinate2D
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Which region a point lies in: the lookup the home map and the logbook's region counts use. */
class RegionIndexTest {

    // Rings hold interleaved longitude, latitude pairs.
    private fun square(x0: Double, y0: Double, x1: Double, y1: Double) =
        doubleArrayOf(x0, y0, x1, y0, x1, y1, x0, y1)

    /**
     * A ring from 0 to 10 on both axes, with the square from 4 to 6 cut out as its inner ring.
     */
    private val withHole = RegionPolygon(
        Region.COUNTRY, "Outer",
        listOf(listOf(square(0.0, 0.0, 10.0, 10.0), square(4.0, 4.0, 6.0, 6.0))),
    )
    /**
     * Fills exactly the hole of withHole.
     */
    private val inHole = RegionPolygon(Region.US_STATE, "Inner", listOf(listOf(square(4.0, 4.0, 6.0, 6.0))))

    @Test
    fun pointInsideTheOuterRingFindsTheRegion() {
        val index = RegionIndex(listOf(withHole, inHole))
        // Longitude 2, latitude 3 lies in the outer ring and outside the 4 to 6 hole.
        assertEquals("Outer", index.findRegion(LocationCoordinate2D(latitude = 3.0, longitude = 2.0))?.name)
    }

    @Test
    fun innerRingCutsAHoleSoTheNextRegionAnswers() {
        val index = RegionIndex(listOf(withHole, inHole))
        // The point at 5, 5 is in Outer's hole, so Outer is skipped and Inner, listed next,
        // answers.
        assertEquals("Inner", index.findRegion(LocationCoordinate2D(latitude = 5.0, longitude = 5.0))?.name)
    }

    @Test
    fun pointOutsideEveryRegionFindsNone() {
        val index = RegionIndex(listOf(withHole))
        assertNull(index.findRegion(LocationCoordinate2D(latitude = 5.0, longitude = 20.0)))
        // Without Inner, the hole matches nothing, just like longitude 20, which lies past every
        // ring.
        assertNull(index.findRegion(LocationCoordinate2D(latitude = 5.0, longitude = 5.0)))
    }
}
