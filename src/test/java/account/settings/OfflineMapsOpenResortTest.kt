package account.settings

import android.content.Context
import android.os.Looper
import android.text.format.Formatter
import android.view.View
import android.widget.TextView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.net.BackendStandIn
import com.google.android.material.button.MaterialButton
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.R
import com.zalmetix.slopes.data.ResortInfo
import com.zalmetix.slopes.databinding.FragmentGlobalSearchBinding
import com.zalmetix.slopes.offline.OfflineMapsDownloadWorker
import com.zalmetix.slopes.ui.account.OfflineMapsSettingsFragment
import com.zalmetix.slopes.ui.search.GlobalSearchFragment
import com.zalmetix.slopes.vo.PassRange
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testsupport.StartedApp
import testsupport.all
import testsupport.awaitThat
import testsupport.awaitValue
import testsupport.directWorkerParameters
import testsupport.runEnqueuedWork

/**
 * The account tab's offline maps settings: a resort picked through the download row is queued and
 * downloaded, and a stored map's row's sheet opens the resort's page on the resorts tab
 * (OfflineMapsAction kind 0 names that tab by number).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class OfflineMapsOpenResortTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun start() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stop() = backend.close()

        const val AURORA_PEAK = "5e0c1a7b-0001-4c2e-9a1d-000000000001"
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** The resort's map downloaded as the download worker does it (the resort first comes from the server). */
    private fun storeMap(started: StartedApp) {
        runBlocking { started.component.resortStoreProvider.get().syncResorts(listOf(AURORA_PEAK), listOf(ResortInfo.MAPS, ResortInfo.NAVIGATION_DATA)) }
        val factory = started.application.workConfig.workerFactory
        val worker = factory.createWorkerWithDefaultFallback(started.application, OfflineMapsDownloadWorker::class.java.name,
            directWorkerParameters(factory, workDataOf("KEY_RESORT_ID" to AURORA_PEAK)))!!
        val download = worker.startWork()
        awaitThat("the offline map download") { download.isDone }
    }

    /** The view under [root] showing [text], or its nearest ancestor that takes a click. */
    private fun clickable(root: View, text: String): View? = root.all().firstOrNull { it is TextView && it.text.toString() == text }
        ?.let { found -> generateSequence(found) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() } }

    @Test
    fun aResortPickedFromTheDownloadRowIsQueuedDownloadedAndShownWithItsSize() {
        val started = StartedApp()
        started.signIn()
        // Downloads need a pass (the billing stand-in answers unpaid).
        val now = Instant.now()
        started.userStore.savePurchases(listOf(PassRange(now.minus(Duration.ofDays(1)), now.plus(Duration.ofDays(30)))), emptyList())
        val app = started.application
        app.getSharedPreferences(app.packageName + ".SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        activity.binding.bottomNavigation.selectedItemId = R.id.navigation_account
        idle()
        fun current() = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment
        awaitValue { idle(); current()?.view?.let { clickable(it, app.getString(R.string.account_row_offline_maps)) } }.performClick()
        val screen = awaitValue { idle(); current() as? OfflineMapsSettingsFragment }

        // No map yet: the empty list's download button opens the resort search as a picker.
        awaitValue { idle(); screen.view?.let { clickable(it, app.getString(R.string.no_offline_maps_download)) } }.performClick()
        val search = awaitValue { idle(); current() as? GlobalSearchFragment }
        (search.binding as FragmentGlobalSearchBinding).searchInput.setText("aurora")
        awaitValue { idle(); search.view?.let { clickable(it, "Aurora Peak") } }.performClick()

        // Back on the settings: the resort's download is queued; WorkManager's worker runs through the app's factory.
        awaitValue { idle(); (current() as? OfflineMapsSettingsFragment)?.takeIf { it.view != null } }
        val work = WorkManager.getInstance(app)
        awaitValue { idle(); work.getWorkInfosForUniqueWork("OFFLINE_MAPS_DOWNLOAD_$AURORA_PEAK").get().singleOrNull { it.state == WorkInfo.State.ENQUEUED } }
        // The queued map's row names its resort (stored by the queueing's sync, after the map's row), and the
        // download row's title is readable.
        val queued = awaitValue { idle(); (current() as OfflineMapsSettingsFragment).view?.all()?.firstOrNull { it.tag == "offline-$AURORA_PEAK" } }
        assertEquals("Aurora Peak", queued.all().filterIsInstance<TextView>().last { it.text.isNotEmpty() }.text.toString())
        val another = (current() as OfflineMapsSettingsFragment).requireView().all().filterIsInstance<TextView>()
            .single { it.text.toString() == app.getString(R.string.offline_maps_settings_download_another_title) }
        assertEquals(255, android.graphics.Color.alpha(another.currentTextColor))
        assertEquals(1, runEnqueuedWork("TAG_ANY_NETWORK"))

        // The stored map's row shows the resort with the size it takes.
        val settings = current() as OfflineMapsSettingsFragment
        val stored = started.component.offlineManagerProvider.get().let { it as app.offline.OfflineMapsManager }.dataSource.selectAll().executeAsList().single()
        val size = Formatter.formatFileSize(app, stored.paperMapStorageSize + stored.digitalMapStorageSize)
        val row = awaitValue { idle(); settings.requireView().all().firstOrNull { it.tag == "offline-$AURORA_PEAK" } }
        assertEquals(listOf(size, "Aurora Peak"), awaitValue { idle(); row.all().filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotEmpty() }.takeIf { size in it } })
    }

    @Test
    fun aStoredMapsOpenResortShowsTheResortOnTheResortsTab() {
        val started = StartedApp()
        started.signIn()
        storeMap(started)
        val app = started.application
        app.getSharedPreferences(app.packageName + ".SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        activity.binding.bottomNavigation.selectedItemId = R.id.navigation_account
        idle()
        activity.navController.navigate(R.id.offlineMapsSettingsFragment)
        idle()
        val screen = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.last() as OfflineMapsSettingsFragment

        // The stored map's row opens its sheet; the sheet's first button opens the resort.
        val row = awaitValue { idle(); screen.requireView().all().firstOrNull { it.tag == "offline-$AURORA_PEAK" } }
        row.performClick()
        idle()
        val open = ShadowDialog.getLatestDialog().window!!.decorView.all()
            .first { it is MaterialButton && (it as TextView).text == screen.getString(R.string.offline_maps_settings_tab_title) }
        open.performClick()
        idle()

        assertEquals(R.id.navigation_resorts, activity.binding.bottomNavigation.selectedItemId)
        val page = activity.navController.currentBackStackEntry!!
        assertEquals(R.id.resortFragment, page.destination.id)
        assertEquals(AURORA_PEAK, page.arguments!!.getString("resortId"))
        assertEquals(R.id.resortsFragment, activity.navController.previousBackStackEntry!!.destination.id)
    }
}
