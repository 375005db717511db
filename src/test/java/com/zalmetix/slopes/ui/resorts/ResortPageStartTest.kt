package com.zalmetix.slopes.ui.resorts

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.work.WorkManager
import app.mapstatus.OfflineMapStatus
import app.profile.RenriViaCorrectionDialog
import app.records.ResortRegion
import app.resort.model.LiftStructure
import app.resort.model.MapSource
import app.resort.model.ResolvedMapping
import app.resort.model.Trail
import com.zalmetix.slopes.vo.LocalizedNames
import com.zalmetix.slopes.databinding.FragmentMapWithBottomSheetRecyclerViewBinding
import com.zalmetix.slopes.databinding.FragmentRenriViaCorrectionDialogBinding
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import app.renrivia.Http
import app.net.BackendStandIn
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.mvrx.withState
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemResortStatsScrollViewBinding
import com.zalmetix.slopes.ui.resorts.map.ResortMapsFragment
import com.zalmetix.slopes.ui.trip.CraftTripFragment
import com.zalmetix.slopes.ui.widget.PillIconTextButton
import com.zalmetix.slopes.ui.widget.StatLabel
import com.zalmetix.slopes.vo.PassRange
import java.time.Duration
import java.time.Instant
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
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import testsupport.AppGraph
import testsupport.StartApplication
import testsupport.StartedApp
import testsupport.runEnqueuedWork
import testsupport.awaitValue
import testsupport.all
import kotlin.math.abs

/**
 * A resort opened from the resorts tab: its page shows the resort's name, stats, weather and snow
 * conditions, and the menu of its name row plans a trip there and makes it a favourite, which the resorts tab then lists;
 * its actions row opens the trail maps (against the backend stand-in's resorts).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class ResortPageStartTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic fun startBackend() { backend = BackendStandIn() }

        @AfterClass @JvmStatic fun stopBackend() = backend.close()
    }

    private lateinit var activity: MainActivity

    private fun screen(): Fragment? =
        activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first().childFragmentManager.primaryNavigationFragment


    private fun View.layOut() {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 2400)
    }

    /** The resorts tab, once its list shows a tappable row reading [name]. */
    private fun resortsTab(name: String): Pair<ResortsFragment, View> {
        activity.binding.bottomNavigation.selectedItemId = R.id.navigation_resorts
        shadowOf(Looper.getMainLooper()).idle()
        val resorts = awaitValue { screen() as? ResortsFragment }
        val list = resorts.binding!!.firstRecyclerView
        return resorts to awaitValue {
            list.layOut()
            list.all().firstOrNull { it.hasOnClickListeners() && it.all().filterIsInstance<TextView>().any { t -> t.text.toString() == name } }
        }
    }

    /** The app started, the resorts tab's Aurora Peak row tapped: its page, once its stats show. */
    private fun openAuroraPeak(): ResortFragment = openResort("Aurora Peak")

    /** The app started, the resorts tab's row of [name] tapped: its page, once its stats show. */
    private fun openResort(name: String): ResortFragment {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(app.packageName + ".SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        resortsTab(name).second.performClick()
        val page = awaitValue { shadowOf(Looper.getMainLooper()).idle(); screen() as? ResortFragment }
        awaitValue { (page.recyclerView?.adapter as? EpoxyControllerAdapter)?.copyOfModels?.filterIsInstance<ResortStatsScrollViewItem_>()?.singleOrNull() }
        return page
    }

    /** The page's menu, opened from its name row's icon: the titles it offers. */
    private fun ResortFragment.openMenu(): List<String> {
        val sheet = recyclerView!!
        val button = awaitValue { sheet.layOut(); sheet.findViewById<View>(R.id.iconButton)?.takeIf { it.isShown } }
        button.performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu().menu
        return (0 until menu.size()).map { menu.getItem(it).title.toString() }
    }

    private fun chooseInMenu(title: String) {
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        val item = (0 until popup.menu.size()).map { popup.menu.getItem(it) }.single { it.title == title }
        assertTrue(shadowOf(popup).onMenuItemClickListener.onMenuItemClick(item))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aResortTappedInTheResortsTabOpensItsPageWithItsNameStatsAndMenu() {
        val page = openAuroraPeak()

        val sheet = page.recyclerView!!.also { it.layOut() }
        assertTrue(sheet.all().filterIsInstance<TextView>().any { it.text.toString() == "Aurora Peak" })
        // The map search sheet, drawn over the resort's sheet, waits hidden.
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, page.bottomSheet!!.behavior.state)
        // The actions row's buttons say what they do.
        assertEquals(listOf("Explore", "Trail maps", "Download"), listOf(R.id.resortFirstButton, R.id.resortSecondButton, R.id.thirdButton)
            .map { id -> page.actionButton(id).all().filterIsInstance<TextView>().map { it.text.toString() }.first { it.isNotBlank() } })
        // Each shows an icon in a colour apart from its pill's.
        for (id in listOf(R.id.resortFirstButton, R.id.resortSecondButton, R.id.thirdButton)) page.actionButton(id).binding.button.let {
            assertTrue(it.icon != null && it.iconTint.defaultColor != it.backgroundTintList!!.defaultColor)
        }
        // The stats row's labels say what they show: the resort's vertical, trail count and altitudes.
        val stats = ItemResortStatsScrollViewBinding.bind(awaitValue { sheet.layOut(); sheet.all().firstOrNull { it is HorizontalScrollView && it.findViewById<View>(R.id.trailCountLabel) != null } })
        assertEquals(listOf(StatLabel.Type.OPEN_PERCENTAGE, StatLabel.Type.VERTICAL, StatLabel.Type.RUNS, StatLabel.Type.ALTITUDE, StatLabel.Type.ALTITUDE, StatLabel.Type.DISTANCE),
            listOf(stats.openPercentageLabel, stats.verticalLabel, stats.trailCountLabel, stats.baseAltitudeLabel, stats.summitAltitudeLabel, stats.trailDistanceLabel).map { it.type })
        // The share of runs open reads as a percentage; the trail distance (197.6 km) in miles.
        fun StatLabel.texts() = all().filterIsInstance<TextView>().joinToString("|") { it.text }
        assertTrue(stats.openPercentageLabel.texts(), Regex("Open\\|\\d+%").containsMatchIn(stats.openPercentageLabel.texts()))
        assertTrue(stats.trailDistanceLabel.texts(), stats.trailDistanceLabel.texts().contains("122.8"))
        // Under the stats, the detail's weather and snow conditions: the stand-in's report of new snow and
        // Aurora Peak's last 48 hours (packed 0.8, fresh powder 0.2) named with their shares.
        awaitValue { sheet.layOut(); sheet.all().filterIsInstance<TextView>().firstOrNull { it.text.toString() == "Conditions" } }
        awaitValue { sheet.layOut(); sheet.all().filterIsInstance<TextView>().firstOrNull { it.text.contains("new snow") } }
        assertEquals("Packed 80%, Fresh powder 20%", awaitValue { sheet.layOut(); sheet.findViewById<TextView>(R.id.timeLabel) }.text.toString())
        // The map's Recenter button reads dark on its light pill; no blank button shows over the map.
        val map = FragmentMapWithBottomSheetRecyclerViewBinding.bind(page.requireView())
        assertTrue(map.locateButton.isShown && ColorUtils.calculateContrast(map.locateButton.currentTextColor, ColorUtils.compositeColors(map.locateButton.backgroundTintList!!.defaultColor, Color.WHITE)) > 4.5)
        assertTrue(!map.mapFullscreenButton.isShown)
        // Its map is the resort's: the camera is brought to it, the style carries the resort preset's sources.
        val presenter = activity.mapController!!
        awaitValue(10) { presenter.mapboxMap.cameraState.center.takeIf { abs(it.latitude() - 39.6012) < 0.01 && abs(it.longitude() + 106.3541) < 0.01 } }
        awaitValue(10) { presenter.mapboxMap.style?.styleSources?.map { it.id }?.takeIf { it.containsAll(listOf("slopes-amenities", "slopes-trail-status")) } }
        assertEquals(listOf("Share", "Add to Favorites", "Plan a Trip", "Suggest an Edit"), page.openMenu())
        val id = withState(page.viewModel) { it.resort!!.id }

        // Suggesting an edit opens the map corrections sheet for the resort.
        chooseInMenu("Suggest an Edit")
        val correction = awaitValue { page.childFragmentManager.fragments.filterIsInstance<RenriViaCorrectionDialog>().singleOrNull() }
        assertEquals(id, correction.resortId)
        // Its fields say what they ask for.
        assertEquals(13, correction.requireView().all().filterIsInstance<TextInputEditText>().count { !it.hint.isNullOrBlank() })
        val form = FragmentRenriViaCorrectionDialogBinding.bind(correction.requireView())
        // Its toolbar with Send sits at the sheet's top; the section dropdown, first under it, is labelled.
        fun View.windowY() = IntArray(2).also { getLocationInWindow(it) }[1]
        awaitValue { shadowOf(Looper.getMainLooper()).idle(); form.toolbar.takeIf { it.isShown && it.height > 0 } }
        assertTrue(form.toolbar.windowY() + form.toolbar.height <= form.secondDropdown.windowY() && form.secondDropdown.windowY() < form.firstEditText.windowY())
        assertEquals("What to correct", correction.requireView().findViewById<TextInputLayout>(R.id.renriTextInputLayout12)!!.hint.toString())
        // Its section dropdown offers the sections; with resort info picked, a new website can be sent.
        val sections = form.secondDropdown.adapter
        form.secondDropdown.onItemClickListener.onItemClick(null, null, (0 until sections.count).first { sections.getItem(it) == "Resort info" }, 0)
        form.thirteenthEditText.setText("https://aurora-peak.example/new")
        // Each field sits in its TextInputLayout, whose label stays above what is typed, and the fields lie close.
        val fields = correction.requireView().all().filterIsInstance<TextInputLayout>().filter { it.editText is TextInputEditText }
        assertEquals(13, fields.count { it.isHintEnabled && !it.hint.isNullOrBlank() })
        assertTrue(fields.zipWithNext().all { (a, b) -> b.windowY() - a.windowY() in 1 until 2 * a.height })
        awaitValue { shadowOf(Looper.getMainLooper()).idle(); form.secondDropdown.text.toString().takeIf { it == "Resort info" } }
        awaitValue { shadowOf(Looper.getMainLooper()).idle(); form.toolbar.menu.findItem(R.id.action_send).takeIf { it.isEnabled } }
        // Sent signed out, the server's refusal is shown and Send is offered again.
        form.toolbar.menu.performIdentifierAction(R.id.action_send, 0)
        awaitValue { shadowOf(Looper.getMainLooper()).idle(); correction.dialog!!.window!!.decorView.all().filterIsInstance<TextView>().firstOrNull { it.text.toString() == activity.getString(R.string.error_internal) } }
        awaitValue { shadowOf(Looper.getMainLooper()).idle(); form.toolbar.menu.findItem(R.id.action_send).takeIf { it.isEnabled } }
        // Signed in, the stand-in takes it: the user is told and the sheet closes.
        AppGraph.signIn()
        form.toolbar.menu.performIdentifierAction(R.id.action_send, 0)
        awaitValue { shadowOf(Looper.getMainLooper()).idle(); page.childFragmentManager.fragments.none { it is RenriViaCorrectionDialog }.takeIf { it } }
        assertEquals(activity.getString(R.string.correction_sent), ShadowToast.getTextOfLatestToast())

        // Planning a trip from the menu opens the trip screen with the resort as its destination.
        page.openMenu()
        chooseInMenu("Plan a Trip")
        val craft = awaitValue { screen() as? CraftTripFragment }
        assertEquals(id, awaitValue { withState(craft.viewModel) { it.locations.singleOrNull() } }.location.id)
    }

    @Test
    fun theCorrectionSheetOffersTheResortsMappedTrailsAndLifts() {
        val page = openAuroraPeak()
        val id = withState(page.viewModel) { it.resort!!.id }
        page.openMenu()
        chooseInMenu("Suggest an Edit")
        val correction = awaitValue { page.childFragmentManager.fragments.filterIsInstance<RenriViaCorrectionDialog>().singleOrNull()?.takeIf { it.view != null } }
        // The resort's map data: a trail and a lift.
        val trail = Trail("correction-comet", "Comet", LocalizedNames(mapOf("default" to "Comet")), ResortRegion.SlopeDifficulty.EASY, "", "", "downhill", null, null, null, emptyList(), emptyList())
        val lift = LiftStructure("correction-summit", "Summit Express", LocalizedNames(mapOf("default" to "Summit Express")), 2400, ResortRegion.NamedLiftType.CHAIR_LIFT, "", null, null, null, emptyList())
        page.mapSearchViewModel.updateState {
            copy(mappings = listOf(ResolvedMapping("correction-mapping", id, MapSource.SLOPES, listOf(trail), listOf(lift), emptyList(), emptyList(),
                emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList())))
        }
        val form = FragmentRenriViaCorrectionDialogBinding.bind(correction.requireView())

        // The feature dropdown offers them by name after "not mapped"; the one picked shows.
        val features = awaitValue { shadowOf(Looper.getMainLooper()).idle(); form.firstDropdown.adapter?.takeIf { it.count > 1 } }
        assertEquals(listOf("Not mapped", "Trail: Comet", "Lift: Summit Express"), (0 until features.count).map { features.getItem(it) })
        form.firstDropdown.onItemClickListener.onItemClick(null, null, 2, 0)
        awaitValue { shadowOf(Looper.getMainLooper()).idle(); form.firstDropdown.text.toString().takeIf { it == "Lift: Summit Express" } }
    }

    /** The page's actions row button [viewId], once it shows. */
    private fun ResortFragment.actionButton(viewId: Int): PillIconTextButton {
        val sheet = recyclerView!!
        return awaitValue { sheet.layOut(); sheet.findViewById<PillIconTextButton>(viewId)?.takeIf { it.isShown } }
    }

    @Test
    fun theActionsRowsPaperMapOpensTheResortsTrailMaps() {
        val page = openAuroraPeak()
        val id = withState(page.viewModel) { it.resort!!.id }

        // The stand-in's Aurora Peak has a paper trail map: the row's second button opens the trail maps screen.
        awaitValue { page.actionButton(R.id.resortSecondButton).takeIf { it.isEnabled } }.binding.button.performClick()
        val maps = awaitValue { shadowOf(Looper.getMainLooper()).idle(); screen() as? ResortMapsFragment }
        assertEquals(id, maps.args.resortId)
        // Its pager shows the resort's trail map from the server (no downloaded copy without a pass).
        val shown = awaitValue { shadowOf(Looper.getMainLooper()).idle(); maps.mapsAdapter.items.singleOrNull() as? Http }
        assertTrue(shown.url, shown.url.endsWith("/media/trailmaps/$id.png"))
        assertEquals(maps.mapsAdapter, maps.mapsBinding!!.viewPager.adapter)
        // The downloaded picture reaches the page's view and is decoded; the view loads it on its first draw (Robolectric draws no frames).
        val view = awaitValue { shadowOf(Looper.getMainLooper()).idle(); maps.mapsBinding!!.viewPager.all().filterIsInstance<SubsamplingScaleImageView>().singleOrNull()?.takeIf { it.sWidth > 0 } }
        view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
        awaitValue { shadowOf(Looper.getMainLooper()).idle(); view.takeIf { it.isReady && it.isImageLoaded } }
    }

    @Test
    fun theActionsRowsOfflineMapIsDownloadedByTheDownloadWorkerForAPassHolder() {
        val page = openAuroraPeak()
        val id = withState(page.viewModel) { it.resort!!.id }
        // Without a current pass the open resort's offline map is offered, but a tap leads to the pass screen and queues nothing.
        val offline = awaitValue { page.actionButton(R.id.thirdButton).takeIf { it.isEnabled } }
        // Earlier tests' finished work stays in the JVM's WorkManager (another test downloads this map): pruned.
        WorkManager.getInstance(activity).pruneWork().result.get()
        offline.binding.button.performClick()
        awaitValue { shadowOf(Looper.getMainLooper()).idle(); activity.navController.currentDestination?.id?.takeIf { it == R.id.premiumInfoFragment } }
        val work = WorkManager.getInstance(activity)
        assertTrue(work.getWorkInfosForUniqueWork("OFFLINE_MAPS_DOWNLOAD_$id").get().isEmpty())
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()

        // The test's own purchase: a pass current from yesterday for a month. The tap now queues the download worker.
        val now = Instant.now()
        StartedApp().userStore.savePurchases(listOf(PassRange(now.minus(Duration.ofDays(1)), now.plus(Duration.ofDays(30)))), emptyList())
        // Earlier tests' network work stays queued in the JVM's WorkManager: cancelled, so only this tap's runs.
        work.cancelAllWorkByTag("TAG_ANY_NETWORK").result.get()
        page.actionButton(R.id.thirdButton).binding.button.performClick()
        awaitValue { shadowOf(Looper.getMainLooper()).idle(); work.getWorkInfosForUniqueWork("OFFLINE_MAPS_DOWNLOAD_$id").get().singleOrNull() }
        assertEquals(1, runEnqueuedWork("TAG_ANY_NETWORK"))
        // The map is stored with its terrain manifest; its status (Downloaded, which the update check that the new row starts keeps) reads Downloaded.
        assertEquals(listOf(id), page.viewModel.offlineMapsManager.dataSource.selectAll().executeAsList().map { it.resortId })
        awaitValue { withState(page.viewModel) { it.offlineMapDownloadStatuses[id] }?.takeIf { it is OfflineMapStatus.Downloaded } }
        awaitValue { shadowOf(Looper.getMainLooper()).idle(); page.actionButton(R.id.thirdButton).binding.textView.text.toString().takeIf { it == activity.getString(R.string.downloaded) } }
    }

    @Test
    fun aRecreatedPageLeavesNoLocationSubscriptionOnItsKeptViewModel() {
        val page = openAuroraPeak()
        // The page's location manager's fixes (its relay's subject), which the page follows.
        val manager = ResortFragment::class.java.getDeclaredField("locationManager").apply { isAccessible = true }.get(page) as app.location.GpsLocationProvider
        val fixes = reactive.ValueRelay::class.java.getDeclaredField("subject").apply { isAccessible = true }.get(manager.location) as io.reactivex.rxjava3.subjects.BehaviorSubject<*>
        assertTrue(fixes.hasObservers())
        // A configuration change, once the sheet's list is built: the page is made again and its view model kept.
        shadowOf(Looper.getMainLooper()).idle()
        val built = java.util.concurrent.CountDownLatch(1)
        com.airbnb.epoxy.EpoxyAsyncUtil.getAsyncBackgroundHandler().post(built::countDown)
        assertTrue(built.await(60, java.util.concurrent.TimeUnit.SECONDS))
        activity.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page.activity == null && page.viewModel.viewModelScope.coroutineContext[kotlinx.coroutines.Job]!!.isActive)
        assertTrue(!fixes.hasObservers())
    }

    @Test
    fun theMenusFavouriteIsStoredAndTheResortsTabListsItUntilItIsRemoved() {
        val page = openAuroraPeak()
        page.openMenu()
        chooseInMenu("Add to Favorites")
        val id = withState(page.viewModel) { it.resort!!.id }
        assertEquals(listOf(id), page.viewModel.userStore.favoriteResorts)

        // The menu now offers the removal; back on the resorts tab, the favourites list it.
        assertEquals("Remove from Favorites", awaitValue { page.openMenu()[1].takeIf { it != "Add to Favorites" } })
        activity.onBackPressedDispatcher.onBackPressed()
        val (resorts, _) = resortsTab("Aurora Peak")
        awaitValue { withState(resorts.viewModel) { it.favorites() }?.takeIf { f -> f.map { it.id } == listOf(id) } }

        val reopened = openAuroraPeak()
        reopened.openMenu()
        chooseInMenu("Remove from Favorites")
        assertEquals(emptyList<String>(), reopened.viewModel.userStore.favoriteResorts)
    }
}
