/*
 * Writes each highlights period to a Parcel and reads it back through its CREATOR. Equality and
 * the period's label or id are then checked on the copy. A hand-built parcel with a blank
 * hemisphere checks that the Season creator refuses it.
 */
package app.stats2

import android.os.Parcel
import android.os.Parcelable
import app.records.Hemisphere
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The highlights popup and sheet get their period as a Parcelable argument: what the period
 * writes, its CREATOR must read back as the same period.
 */
@RunWith(RobolectricTestRunner::class)
class HighlightsArgsParcelTest {

    /**
     * Writes, rewinds and reads; the finally recycles the parcel even when reading throws.
     */
    private fun <T : Parcelable> roundTrip(value: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        try {
            value.writeToParcel(parcel, 0)
            // Without the rewind, reading would start at the end of the written data.
            parcel.setDataPosition(0)
            return creator.createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
    }

    @Test
    fun theSheetsPeriodsComeBackWithTheirRangeFriendsAndSource() {
        val start = Instant.parse("2025-10-01T00:00:00Z")
        val end = Instant.parse("2026-10-01T00:00:00Z")
        val season = SeasonHighlights(2025, 2026, Hemisphere.NORTHERN, start, end, listOf("f1", "f2"), "highlight_reel_banner")
        val back = roundTrip(season, SeasonHighlights.CREATOR)
        // Equality with the copy means every value written must be read back, in the same order.
        assertEquals(season, back)
        // For start year 2025 and end year 2026 the id is "2025|26".
        assertEquals("2025|26", back.formatId())

        // An empty friend list must come back as well.
        val year = YearHighlights(2026, start, end, emptyList(), "unknown")
        assertEquals(year, roundTrip(year, YearHighlights.CREATOR))
    }

    @Test
    fun thePopupsPeriodsComeBackWithTheirLabels() {
        val southern = roundTrip(Season(2026, 2027, Hemisphere.SOUTHERN), Season.CREATOR)
        assertEquals(Season(2026, 2027, Hemisphere.SOUTHERN), southern)
        // A southern season from 2026 to 2027 is labelled by its first year, the same label as
        // Year(2026).
        assertEquals("2026", southern.label())
        assertEquals("2026", roundTrip(Year(2026), Year.CREATOR).label())
    }

    @Test
    fun aSeasonWithoutItsHemisphereIsRefused() {
        val parcel = Parcel.obtain()
        try {
            // Two ints then a blank string, in the order the creator reads them; the blank
            // hemisphere must throw IllegalArgumentException instead of producing a season.
            parcel.writeInt(2025)
            parcel.writeInt(2026)
            parcel.writeString("")
            parcel.setDataPosition(0)
            assertThrows(IllegalArgumentException::class.java) { Season.CREATOR.createFromParcel(parcel) }
        } finally {
            parcel.recycle()
        }
    }
}
