package analytics

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Which events AnalyticsManager queues for the server: only those with a server form, in that
 * form (AnalyticsManager.trackEvent queues toServerEvent()'s result and skips a null).
 */
@RunWith(RobolectricTestRunner::class)
class ServerEventRuleTest {

    @Test
    fun aShareGoesToTheServerAsShareActivityWithoutItsGenerator() {
        val share = Share("activity", "instagram", "summary", "story-card")

        val server = share.toServerEvent()

        assertEquals("share_activity", server.name)
        assertEquals(mapOf("type" to "activity", "destination" to "instagram", "source" to "summary"), server.properties)
        assertEquals("story-card", share.toBundle().getString("generator"))
    }

    @Test
    fun anOpenedUrlStaysWithFirebase() {
        val open = UrlOpenEvent("/resorts/42")

        assertNull(open.toServerEvent())
        assertEquals("/resorts/42", open.toBundle().getString("url"))
        assertFalse(open.toBundle().containsKey("path"))
    }
}
