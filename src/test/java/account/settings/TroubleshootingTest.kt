package account.settings

import android.content.Intent
import android.net.Uri
import app.account.TroubleshootingListener
import app.logging.Logger
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.ui.account.TroubleshootingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.all
import testsupport.awaitValue
import testsupport.hostScreen

/**
 * The troubleshooting screen, shown with MainActivity's injector: "show logs" gathers the app's
 * log files into one and hands it to the share sheet; verbose logging adds the debug lines.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class TroubleshootingTest {
    private val screen = hostScreen(TroubleshootingFragment())

    /** Taps "show logs" and reads the file the share sheet is handed. */
    private fun sharedLog(): String {
        TroubleshootingListener(screen, 1).d(null, null, null)
        val chooser = try {
            awaitValue { shadowOf(screen.requireActivity()).nextStartedActivity }
        } catch (e: IllegalStateException) {
            // What the app logged meanwhile (a failed share is logged, not thrown).
            val logs = java.io.File(screen.requireContext().cacheDir, "DebugLogs").walk().filter { it.isFile }.joinToString("\n") { it.readText().takeLast(3000) }
            throw AssertionError("no share sheet; the app's log: $logs", e)
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION") val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text/plain", send.type)
        @Suppress("DEPRECATION") val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.zalmetix.slopes.fileprovider", uri.authority)
        // The provider's "files" root is the app's files folder (a ParcelFileDescriptor can't be opened on this JVM).
        assertTrue("$uri", uri.path!!.startsWith("/files/"))
        return java.io.File(screen.requireContext().filesDir, uri.path!!.removePrefix("/files/")).readText()
    }

    @Test
    fun theLogIsSharedAsATextFileAndDebugLinesOnlyWhenVerbose() {
        Logger.info("troubleshooting-info-line")
        Logger.debug("troubleshooting-debug-line-1")
        // The file log writes off the caller's thread: shared again until the line is in.
        val quiet = awaitValue { sharedLog().takeIf { it.contains("troubleshooting-info-line") } }
        assertFalse(quiet.contains("troubleshooting-debug-line-1"))

        // The verbose logging switch.
        TroubleshootingListener(screen, 0).onCheckedChanged(true)
        awaitValue { withState(screen.viewModel) { it.verboseLoggingEnabled }.takeIf { it } }
        Logger.debug("troubleshooting-debug-line-2")
        awaitValue { sharedLog().takeIf { it.contains("troubleshooting-debug-line-2") } }
    }

    /** Each card row's texts sit inside its card, clear of its borders (labels lay across the bottom border, values under the top one). */
    @Test
    fun theRowsTextsSitInsideTheirCards() {
        val cards = awaitValue { screen.requireView().all().filterIsInstance<com.zalmetix.slopes.ui.widget.ShapeClippingCardView>().takeIf { it.size >= 6 } }
        for (card in cards) for (text in card.all().filterIsInstance<android.widget.TextView>().filter { it.isShown && it.text.isNotEmpty() && it !is android.widget.CompoundButton }) {
            val box = android.graphics.Rect(0, 0, text.width, text.height).also { card.offsetDescendantRectToMyCoords(text, it) }
            assertTrue("${text.text}: $box in ${card.width}x${card.height}", box.top > 0 && box.bottom < card.height && box.left > 0 && box.right < card.width)
        }
    }
}
