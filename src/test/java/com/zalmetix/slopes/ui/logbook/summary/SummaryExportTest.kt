package com.zalmetix.slopes.ui.logbook.summary

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import app.activity.mediumDateFormatter
import app.share.DaySummary
import app.share.ShareDialogFragment
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.logbook.LogbookFragmentDirections
import java.io.File
import java.time.Instant
import java.time.ZoneOffset
import logbook.StartedLogbook
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testsupport.StartApplication

/**
 * A day's summary opened in MainActivity: its popup menu's export item opens the export menu for
 * the day's activity, and the file written goes to the share sheet; a failed export shows the
 * unavailable dialog. Its share item shows the day's share sheet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class SummaryExportTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun openSummary(id: String): Pair<MainActivity, SummaryFragment> {
        StartedLogbook.addDay(id, Instant.parse("2025-01-10T09:00:00Z"), runs = listOf(10.0, 12.0))
        app.getSharedPreferences(app.packageName + ".SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.navController.navigate(LogbookFragmentDirections.actionGlobalNavToSummary(arrayOf(id)))
        val summary = StartedLogbook.await("the day's summary") {
            activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<SummaryFragment>()?.firstOrNull()?.takeIf { it.view != null }
        }
        StartedLogbook.await("the day") { withState(summary.viewModel) { it.activities() } }
        return activity to summary
    }

    /** The export item of the summary's popup menu (the one SummaryClickHandler kind 6 opens), tapped. */
    private fun tapExport(summary: SummaryFragment) {
        val menu = PopupMenu(summary.requireContext(), summary.requireView()).apply { menuInflater.inflate(R.menu.summary_menu, menu) }.menu
        assertTrue(SummaryClickHandler(summary, 18).onMenuItemClick(menu.findItem(R.id.menu_summary_export)))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The share sheet among the screens the activity started (the start also asks for permissions). */
    private fun startedChooser(activity: MainActivity): Intent? =
        generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_CHOOSER }

    private fun pick(index: Int) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.listView.performItemClick(null, index, index.toLong())
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theSummarysShareItemShowsTheDaysShareSheet() {
        val (_, summary) = openSummary("share-day")
        StartedLogbook.await("the day's stats") { withState(summary.viewModel) { it.summaries() } }
        val menu = PopupMenu(summary.requireContext(), summary.requireView()).apply { menuInflater.inflate(R.menu.summary_menu, menu) }.menu
        assertTrue(SummaryClickHandler(summary, 18).onMenuItemClick(menu.findItem(R.id.menu_summary_share)))
        // The sheet is added and filled by the injector table; its cards' pages are not laid out here.
        summary.childFragmentManager.executePendingTransactions()
        val sheet = summary.childFragmentManager.fragments.filterIsInstance<ShareDialogFragment>().single()
        val card = withState(sheet.viewModel) { it.source } as DaySummary
        assertEquals(listOf("share-day"), card.activities)
        // Titled by the day's date and place; nobody to ride against on a day without friends.
        assertEquals(mediumDateFormatter.format(Instant.parse("2025-01-10T09:00:00Z").atZone(ZoneOffset.UTC)) + " Alpha", card.title)
        assertEquals("", card.selectedFriendId)

        // Asked again with a state whose stats have not loaded, it shows no second sheet.
        SummaryEventHandler(summary, 6).invoke(SummaryState())
        summary.childFragmentManager.executePendingTransactions()
        assertEquals(1, summary.childFragmentManager.fragments.filterIsInstance<ShareDialogFragment>().size)
    }

    @Test
    fun theSummarysExportSharesTheActivitysGpxFile() {
        val (activity, summary) = openSummary("export-gpx")
        tapExport(summary)
        pick(2) // GPX…
        pick(0) // GPX

        val chooser = StartedLogbook.await("the share sheet") { startedChooser(activity) }
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("application/gpx+xml", send.type)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        val gpx = File(app.getExternalFilesDir(null), "Export/" + uri.lastPathSegment).readText()
        assertTrue(gpx.contains("<trkpt"))
        assertTrue(summary.currentDialog?.isShowing != true)
    }

    @Test
    fun anExportWithoutTheRecordingsFileShowsTheUnavailableDialog() {
        // A day stored without its recording file has no Slopes file to export.
        val (activity, summary) = openSummary("export-missing")
        tapExport(summary)
        pick(0) // Slopes file

        StartedLogbook.await("the failed export") { withState(summary.viewModel) { it.exportResult as? com.airbnb.mvrx.Fail } }
        // The fragment's onEach shows the dialog in a turn posted after the state lands: wait for a dialog
        // with a message (the export menu and the loading dialog have none).
        val dialog = StartedLogbook.await("the unavailable dialog") {
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { !it.findViewById<TextView>(android.R.id.message)?.text.isNullOrEmpty() }
        }
        assertTrue(dialog.isShowing)
        assertEquals(app.getString(R.string.error_multisession_view_unavailable_message), dialog.findViewById<TextView>(android.R.id.message)?.text.toString())
        assertEquals(null, startedChooser(activity))
    }
}
