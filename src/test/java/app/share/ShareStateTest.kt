/*
 * Checks that a ShareState marked as shared asks to navigate, and that after onNavigated() a copy
 * with runCount 3.0 no longer asks.
 */
package app.share

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShareStateTest {
    @Test
    fun aShareTheScreenMovedOnForDoesNotAskAgainInLaterStates() {
        val shared = ShareState().copy(hasShared = true)
        assertTrue(shared.shouldNavigate)
        shared.onNavigated()
        assertFalse(shared.copy(runCount = 3.0).shouldNavigate)
    }
}
