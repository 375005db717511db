package app.share

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.navigation.fragment.NavHostFragment
import app.friendshare.FriendShareCardFragment
import app.map.share.RunsLiftsShareCardFragment
import app.net.BackendStandIn
import app.sharecard.CardType
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentFriendShareCardBinding
import com.zalmetix.slopes.databinding.FragmentRunsLiftsShareCardBinding
import com.zalmetix.slopes.ui.logbook.LogbookFragmentDirections
import com.zalmetix.slopes.ui.logbook.summary.SummaryClickHandler
import com.zalmetix.slopes.ui.logbook.summary.SummaryFragment
import java.io.File
import java.time.Duration
import java.time.Instant
import logbook.StartedLogbook
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.AppGraph
import testsupport.OtherSkier
import testsupport.StartApplication

/**
 * A day ridden with a friend, shared from its summary's popup menu in MainActivity: the sheet's
 * day's card draws itself with the day's totals into the day's image and the friend card into the
 * friend image (while the day's card is the selected page); each page's share button, once that
 * page is selected, hands its own image to the share sheet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class FriendCardShareTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun start() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stop() = backend.close()
    }

    private val day = Instant.parse("2025-01-10T09:00:00Z")

    private fun upload(skier: OtherSkier, id: String?, vertical: Double) {
        val body = JSONObject().put("start", day.toString()).put("end", day.plusSeconds(3600).toString()).put("vertical", vertical)
        skier.call("POST", "activities", if (id != null) body.put("id", id) else body)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun theDaysFriendCardSharesItsImage() {
        val me = AppGraph.signIn()
        val fran = OtherSkier(backend.baseUrl, "Fran")
        fran.call("POST", "app/addFriend/$me")
        val dayId = "friend-card-${System.nanoTime()}"
        // At a resort of the stand-in: the card's image stack is bound once the sheet has read its resorts.
        StartedLogbook.addDay(dayId, day, runs = listOf(12.0), resortId = "5e0c1a7b-0001-4c2e-9a1d-000000000001", resort = "Aurora Peak")
        upload(OtherSkier.appUser(backend.baseUrl), dayId, 800.0)
        upload(fran, null, 1500.0)
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(app.packageName + ".SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.navController.navigate(LogbookFragmentDirections.actionGlobalNavToSummary(arrayOf(dayId)))
        val summary = StartedLogbook.await("the day's summary") {
            activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<SummaryFragment>()?.firstOrNull()?.takeIf { it.view != null }
        }
        StartedLogbook.await("the day's stats with Fran") { withState(summary.viewModel) { s -> s.summaries()?.let { s.rodeWithStats() } } }

        val menu = PopupMenu(summary.requireContext(), summary.requireView()).apply { menuInflater.inflate(R.menu.summary_menu, menu) }.menu
        assertTrue(SummaryClickHandler(summary, 18).onMenuItemClick(menu.findItem(R.id.menu_summary_share)))
        summary.childFragmentManager.executePendingTransactions()
        val sheet = summary.childFragmentManager.fragments.filterIsInstance<ShareDialogFragment>().single()
        assertEquals(fran.id, (withState(sheet.viewModel) { it.source } as DaySummary).selectedFriendId)

        // In the sheet's window the pager ends at the window's bottom (it ran 352 px below it) and the
        // day's card stands whole between its neighbours' peeks (it sat 45 px to the left).
        val window = sheet.dialog!!.window!!.decorView
        val dayView = StartedLogbook.await("the day's card on the sheet") {
            sheet.childFragmentManager.fragments.filterIsInstance<RunsLiftsShareCardFragment>().firstOrNull()?.view?.takeIf { it.width > 0 }
        }
        shadowOf(Looper.getMainLooper()).idle()
        val inset = app.resources.getDimensionPixelSize(R.dimen.share_card_item_offset) + app.resources.getDimensionPixelSize(R.dimen.share_card_pager_margin)
        val at = IntArray(2).also { dayView.getLocationOnScreen(it) }
        assertEquals(listOf(inset, window.width - inset), listOf(at[0], at[0] + dayView.width))
        assertEquals(window.height, IntArray(2).also { sheet.binding!!.pager.getLocationOnScreen(it) }[1] + sheet.binding!!.pager.height)

        // The pager lays out the day's card (selected) and, two pages on, the friend card, which
        // draws itself half a second after its avatars and images have loaded: into the friend
        // slot, though the day's card is the selected one. The day's card draws itself, with the
        // day's totals, into the day's image once its resort's logo has loaded.
        val pager = sheet.binding!!.pager
        val friendImage = StartedLogbook.await("the friend card's image") {
            pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            pager.layout(0, 0, 1080, 1920)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            withState(sheet.viewModel) { it.friendBitmap() }
        }
        val dayImage = StartedLogbook.await("the day card's image") {
            pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            pager.layout(0, 0, 1080, 1920)
            withState(sheet.viewModel) { it.runsLiftsBitmap() }
        }
        val dayCard = sheet.childFragmentManager.fragments.filterIsInstance<RunsLiftsShareCardFragment>().single()
        val labels = dayCard.binding<FragmentRunsLiftsShareCardBinding>()!!
        assertEquals(1.0, labels.thirdStat.value)
        assertTrue(labels.secondStat.value!! > 0.0 && labels.firstStat.value!! > 0.0)
        // The card holds its stats (they stood bare beside an empty card of no height).
        val stat = android.graphics.Rect().also { labels.firstStat.getDrawingRect(it); labels.cardView.offsetDescendantRectToMyCoords(labels.firstStat, it) }
        assertTrue(android.graphics.Rect(0, 0, labels.cardView.width, labels.cardView.height).contains(stat))

        // The day's card is the selected page: its share button sends the day's image.
        assertEquals(dayImage.width to dayImage.height, shareSelected(sheet, activity, CardType.DAY_RUNS_LIFTS))

        pager.setCurrentItem(2, false)
        assertEquals(friendImage.width to friendImage.height, shareSelected(sheet, activity, CardType.FRIEND))
        // In the sheet's window the friend card holds its stats, a row each (they ran past it in one column).
        pager.requestLayout()
        shadowOf(Looper.getMainLooper()).idle()
        val versus = sheet.childFragmentManager.fragments.filterIsInstance<FriendShareCardFragment>().single().binding<FragmentFriendShareCardBinding>()!!
        val rows = android.graphics.Rect().also { versus.recyclerView.getDrawingRect(it); versus.cardLayout.offsetDescendantRectToMyCoords(versus.recyclerView, it) }
        assertTrue(versus.recyclerView.childCount > 0 && android.graphics.Rect(0, 0, versus.cardLayout.width, versus.cardLayout.height).contains(rows))
    }

    /** Waits for [card] to be the selected page with its image, shares it and gives the sent PNG's size. */
    private fun shareSelected(sheet: ShareDialogFragment, activity: MainActivity, card: CardType): Pair<Int, Int> {
        StartedLogbook.await("the share of $card") {
            sheet.binding!!.thirdButton.takeIf { it.isEnabled && withState(sheet.viewModel) { s -> s.available?.first } == card }
        }.performClick()
        val chooser = generateSequence { shadowOf(activity).nextStartedActivity }.first { it.action == Intent.ACTION_CHOOSER }
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/png", send.type)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        val png = File(RuntimeEnvironment.getApplication().cacheDir, "Share/" + uri.lastPathSegment).readBytes()
        val shared: Bitmap = BitmapFactory.decodeByteArray(png, 0, png.size)
        return shared.width to shared.height
    }
}
