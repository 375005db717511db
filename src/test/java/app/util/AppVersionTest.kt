/*
 * Checks that AppVersion compares dotted parts as numbers, so 10 outranks 9 and a missing trailing
 * part counts as 0, and that a non-digit or empty string throws.
 */
package app.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class AppVersionTest {

    @Test
    fun comparesNumericallyPartByPart() {
        assertTrue(AppVersion("2026.10") > AppVersion("2026.9"))
        assertTrue(AppVersion("1.2.1") > AppVersion("1.2"))
        assertEquals(0, AppVersion("1.2").compareTo(AppVersion("1.2.0")))
    }

    @Test
    fun rejectsAnythingButDottedDigits() {
        assertThrows(IllegalArgumentException::class.java) { AppVersion("1.2-beta") }
        assertThrows(IllegalArgumentException::class.java) { AppVersion("") }
    }
}
