/*
 * Starts MainActivity past its welcome screen, navigates to the library list for one kind and
 * opens an item's sheet. It then drives the sheet's menu through the popup Robolectric records,
 * and checks each action's effect in the store, the clipboard, a dialog or a shared file. Items
 * are written straight into the local feature table before the sheet opens, with ids built from
 * random UUIDs. Menu items are found and clicked by their item id, not by position. The main
 * looper is idled after each click so posted work has run before the next check.
 */
package app.library

import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.activity.StoreHolder
import app.library.edit.FeatureEditDialog
import app.radar.LibraryItemInfoView
import com.airbnb.mvrx.withState
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.library.LibraryListFragment
import java.io.File
import java.time.Instant
import java.util.UUID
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
import testsupport.appComponent
import testsupport.awaitValue

/**
 * The library item sheet's menu from the start (ActionBlock 23 builds it, LibraryMenuActions kind 0
 * runs it): a place's copy, collections, duplicate, hide/show, edit, delete and export; a route's menu has no copy or move but a crop.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class LibraryItemMenuTest {

    /**
     * Both activity and sheet are set inside openSheet, so any helper that reads them must run
     * after it.
     */
    private lateinit var activity: MainActivity
    private lateinit var sheet: BottomSheetController
    /**
     * A getter, so each use reads the current application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The library repository provider's object is cast to StoreHolder to reach its query objects.
     */
    private val store get() = appComponent().libraryRepositoryProvider.get() as StoreHolder

    /**
     * Runs every task queued on the main looper, so work posted by a click, a navigation or a
     * dialog button has happened before the next check.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The screen shown is the primary navigation fragment inside the first NavHostFragment's child
     * manager.
     */
    private fun screen(): Fragment? =
        activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first().childFragmentManager.primaryNavigationFragment

    /**
     * Inserts the row with the given type, geometry JSON and coordinates, with both its timestamps
     * set to now. The returned id is the type, a dash and a random UUID.
     */
    private fun save(type: String, geometry: String, lat: Double, long: Double, name: String = "Top of Comet"): String {
        val id = "$type-" + UUID.randomUUID()
        val now = Instant.now()
        store.mapFeatureQueries.insertLocal(id, type, "map", name, null, null, null, false, "self", "owner", geometry,
            lat, long, lat, lat, long, long, now, now)
        return id
    }

    /** MainActivity, the library's list of [kind], the item's sheet: its menu button. */
    private fun openSheet(kind: String, id: String): View {
        // The welcome flag is committed before the activity is built, so its setup sees the flag
        // already set.
        app.getSharedPreferences(app.packageName + ".SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        activity.navController.navigate(R.id.destination_library)
        idle()
        // The library destination lands on guideFragment; waiting for it lets the global action
        // below start from there.
        awaitValue { activity.navController.currentDestination?.takeIf { it.id == R.id.guideFragment } }
        // The kind argument names the list, such as PLACES, ROUTES or AREAS.
        activity.navController.navigate(R.id.action_global_nav_to_library_list, Bundle().apply { putString("kind", kind) })
        idle()
        val list = awaitValue { screen() as? LibraryListFragment }
        // bottomSheetHelper is null until the list sets it up, so awaitValue polls for it.
        sheet = awaitValue { list.bottomSheetHelper }
        sheet.openItem(id)
        val info = awaitValue { sheet.currentView as? LibraryItemInfoView }
        // Waits until the sheet's view model holds the feature, so the menu is built for a loaded
        // item.
        awaitValue { withState(sheet.viewModel) { it.feature } }
        return info.findViewById(R.id.primaryButton)!!
    }

    /** Opens the menu; its items in order. */
    private fun menu(button: View): List<MenuItem> {
        button.performClick()
        idle()
        // The popup is the latest one Robolectric recorded; its ListView adapter holds one
        // MenuItem per row, in the order shown.
        val list = shadowOf(app).latestPopupWindow.contentView!!.find { it is ListView } as ListView
        return (0 until list.adapter.count).map { list.adapter.getItem(it) as MenuItem }
    }

    private fun click(button: View, id: Int) {
        button.performClick()
        idle()
        val list = shadowOf(app).latestPopupWindow.contentView!!.find { it is ListView } as ListView
        // Picks the position whose MenuItem carries the wanted id and clicks the row there.
        list.performItemClick(null, (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).itemId == id }, 0)
        idle()
    }

    @Test
    fun aPlaceIsCopiedHiddenEditedAndDeletedFromItsSheetsMenu() {
        val id = save("place", Point.fromLngLat(-106.3553, 39.6093).toJson(), 39.6093, -106.3553)
        val button = openSheet("PLACES", id)
        // Read from the tests below: 6 exports, 1 copies, 2 opens collections, 3 hides or shows, 4
        // duplicates, 7 edits and 5 deletes. Item 8 is the one a route's menu lacks besides copy,
        // so it is the move.
        assertEquals(listOf(6, 1, 2, 3, 4, 8, 7, 5), menu(button).map { it.itemId })

        click(button, 1)
        val clip = app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!
        // The clipboard holds the latitude, a comma and a space, then the longitude, with the
        // digits as they were saved.
        assertEquals("39.6093, -106.3553", clip.getItemAt(0).text)

        click(button, 3)
        // takeIf turns false into null, so the wait goes on until the hidden flag is true.
        awaitValue { withState(sheet.viewModel) { it.feature?.hidden?.takeIf { hidden -> hidden } } }
        // Reopening the menu shows item 3 retitled to the unhide string, so its title follows the
        // hidden flag.
        assertEquals(app.getString(R.string.library_item_unhide), menu(button).first { it.itemId == 3 }.title)

        // The edit sheet's name field and save button rename the place.
        click(button, 7)
        // The edit dialog sits in sheet.activity's child fragment manager; the wait ends once its
        // binding is set, so its views exist.
        val edit = awaitValue { sheet.activity.childFragmentManager.fragments.filterIsInstance<FeatureEditDialog>().firstOrNull()?.takeIf { it.binding != null } }
        // Waits for the stored place to load into the edit view model before the name is typed.
        awaitValue { withState(edit.viewModel) { it.original.name.takeIf { name -> name == "Top of Comet" } } }
        // Its buttons say what they do, its fields what they hold.
        assertEquals(listOf("Save", "Cancel"), listOf(edit.binding!!.button, edit.binding!!.secondaryButton).map { it.text.toString() })
        assertEquals(listOf("Name", "Notes"), listOf(edit.binding!!.inputText, edit.binding!!.secondInputText).map { it.hint.toString() })
        edit.binding!!.inputText.setText("Comet summit")
        // Save reads the draft at once; the typed name lands in it through setState.
        awaitValue { withState(edit.viewModel) { it.draft.name.takeIf { name -> name == "Comet summit" } } }
        edit.binding!!.button.performClick()
        // Idles inside each poll so the save's posted work and the sheet's reload both get to run.
        awaitValue { idle(); withState(sheet.viewModel) { it.feature?.name?.takeIf { name -> name == "Comet summit" } } }

        click(button, 5)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The delete confirmation names the item by its new name, which shows the rename was kept.
        assertEquals(app.getString(R.string.library_delete_named, "Comet summit"), dialog.findViewById<TextView>(R.id.alertTitle)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Passes once the row is gone from the table.
        awaitValue { true.takeIf { store.mapFeatureQueries.selectById(id).executeAsOneOrNull() == null } }
    }

    @Test
    fun aPlaceJoinsACollectionTickedInItsSheetsCollectionsPicker() {
        val collection = "collection-" + UUID.randomUUID()
        val now = Instant.now()
        // The collection's name contains its random id, so its row in the picker is unique.
        store.collectionQueries.insertLocal(collection, "Lunch $collection", null, "self", "owner", now, now)
        val id = save("place", Point.fromLngLat(-106.3553, 39.6093).toJson(), 39.6093, -106.3553)
        click(openSheet("PLACES", id), 2)
        val dialog = awaitValue { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.listView?.adapter != null } }
        val picker = dialog.listView
        val names = (0 until picker.adapter.count).map { picker.adapter.getItem(it).toString() }
        // The place starts outside the collection. The names list is the failure message, since a
        // missing name would make indexOf return -1.
        assertTrue(names.toString(), !picker.isItemChecked(names.indexOf("Lunch $collection")))
        // Ticks the row; the positive button then confirms the choice.
        picker.performItemClick(null, names.indexOf("Lunch $collection"), 0)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits until the collection's feature ids are exactly this one place.
        awaitValue { true.takeIf { store.collectionQueries.selectFeatureIds(collection).executeAsList() == listOf(id) } }
    }

    @Test
    fun aPlaceIsDuplicatedUnderAFreeNameIntoItsCollectionsFromItsSheetsMenu() {
        val name = "Bench " + UUID.randomUUID()
        val id = save("place", Point.fromLngLat(-106.3553, 39.6093).toJson(), 39.6093, -106.3553, name)
        val collection = "collection-" + UUID.randomUUID()
        val now = Instant.now()
        store.collectionQueries.insertLocal(collection, "Lunch $collection", null, "self", "owner", now, now)
        // The original is put in a collection first, so the copy's membership can be checked after
        // it.
        store.setCollectionFeatures(collection, listOf(id))
        click(openSheet("PLACES", id), 4)
        // The copy (FeatureStoreAction kind 1's rules) takes the first free numbered name and joins the original's collection after it.
        val copy = awaitValue { store.mapFeatureQueries.selectAll().executeAsList().firstOrNull { it.name == "${name}1" } }
        // The copy keeps the original's geometry unchanged.
        assertEquals(store.mapFeatureQueries.selectById(id).executeAsOne().geometry, copy.geometry)
        assertEquals("place", copy.type)
        awaitValue { true.takeIf { store.collectionQueries.selectFeatureIds(collection).executeAsList() == listOf(id, copy.id) } }
    }

    /** Menu item 6, then the format titled [format]: the shared file's type and the file. */
    private fun export(button: View, format: String): Pair<String, File> {
        button.performClick()
        idle()
        val itemMenu = shadowOf(app).latestPopupWindow
        val items = itemMenu.contentView!!.find { it is ListView } as ListView
        // The item menu's popup is kept so the formats popup can be told apart from it below.
        items.performItemClick(null, (0 until items.adapter.count).first { (items.adapter.getItem(it) as MenuItem).itemId == 6 }, 0)

        // The item is read, then its formats show on the same anchor.
        val formats = awaitValue { shadowOf(app).latestPopupWindow.takeIf { it !== itemMenu }?.contentView?.find { it is ListView } as ListView? }
        val titles = (0 until formats.adapter.count).map { (formats.adapter.getItem(it) as MenuItem).title.toString() }
        // Places and routes are offered the same four formats in this order.
        assertEquals(listOf("GeoJSON", "GPX (route)", "GPX (track)", "KML"), titles)
        formats.performItemClick(null, titles.indexOf(format), 0)

        // Exporting starts a chooser; its wrapped intent carries the shared MIME type and the
        // file's content URI.
        val chooser = awaitValue { shadowOf(activity).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER } }
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val uri = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The file is rebuilt from the app's external files Export folder and the URI's last
        // segment, which is taken to be the file's name.
        return share.type!! to File(File(app.getExternalFilesDir(null), "Export"), uri.lastPathSegment!!)
    }

    @Test
    fun aPlaceIsExportedAsGeoJsonAndSharedFromItsSheetsMenu() {
        val id = save("place", Point.fromLngLat(-106.3553, 39.6093).toJson(), 39.6093, -106.3553)
        val (type, file) = export(openSheet("PLACES", id), "GeoJSON")
        assertEquals("application/geo+json", type)
        assertTrue(file.name.endsWith(".geojson"))
        val text = file.readText()
        // GeoJSON writes the point's coordinates longitude first.
        assertTrue(text, text.contains("\"name\":\"Top of Comet\"") && text.contains("[-106.3553,39.6093]"))
    }

    @Test
    fun aRouteIsExportedAsAGpxRouteOrTrackAndAsKml() {
        // A two-point line running north along 7.0 E from 46.0 to 46.009; the center latitude
        // passed to save, 46.0045, is its midpoint.
        val line = LineString.fromLngLats(listOf(Point.fromLngLat(7.0, 46.0), Point.fromLngLat(7.0, 46.009)))
        val id = save("route", line.toJson(), 46.0045, 7.0)
        val button = openSheet("ROUTES", id)
        val route = export(button, "GPX (route)").second.readText()
        // A GPX route uses rte and rtept elements and no track, with coordinates written to seven
        // decimals.
        assertTrue(route, route.contains("<rte>") && route.contains("<rtept lat=\"46.0090000\" lon=\"7.0000000\"") && !route.contains("<trk>"))

        val (gpxType, gpxFile) = export(button, "GPX (track)")
        assertEquals("application/gpx+xml", gpxType)
        assertTrue(gpxFile.name.endsWith(".gpx"))
        val gpx = gpxFile.readText()
        // The track version lists both points as trkpt elements and carries the item's name, with
        // no route.
        assertTrue(gpx, gpx.contains("<trk>") && gpx.contains("<name>Top of Comet</name>") &&
            gpx.contains("<trkpt lat=\"46.0000000\" lon=\"7.0000000\"") && gpx.contains("<trkpt lat=\"46.0090000\" lon=\"7.0000000\"") && !gpx.contains("<rte>"))

        val (kmlType, kmlFile) = export(button, "KML")
        assertEquals("application/vnd.google-earth.kml+xml", kmlType)
        assertTrue(kmlFile.name.endsWith(".kml"))
        val kml = kmlFile.readText()
        // KML writes longitude,latitude pairs separated by a space; the pattern allows an optional
        // third number after the first point.
        assertTrue(kml, kml.contains("<Placemark>") && kml.contains("<LineString>") && Regex("<coordinates>7.0000000,46.0000000(,[0-9.-]+)? 7.0000000,46.0090000").containsMatchIn(kml))
    }

    @Test
    fun aRoutesMenuHasNoCopyOrMoveButACrop() {
        val line = LineString.fromLngLats(listOf(Point.fromLngLat(7.0, 46.0), Point.fromLngLat(7.0, 46.009)))
        val id = save("route", line.toJson(), 46.0045, 7.0)
        // Compared with a place's menu, 1 and 8 are gone and 9, the crop, stands where 8 was.
        assertEquals(listOf(6, 2, 3, 4, 9, 7, 5), menu(openSheet("ROUTES", id)).map { it.itemId })
    }

    @Test
    fun anAreasSheetShowsItsSizeAndOutlineLength() {
        // 0.01 degrees a side at 39.6 N: about 1,113 m north to south and 857 m east to west.
        val ring = listOf(Point.fromLngLat(-106.36, 39.60), Point.fromLngLat(-106.35, 39.60), Point.fromLngLat(-106.35, 39.61),
            Point.fromLngLat(-106.36, 39.61), Point.fromLngLat(-106.36, 39.60))
        val id = save("area", Polygon.fromLngLats(listOf(ring)).toJson(), 39.605, -106.355, "Comet bowl")
        openSheet("AREAS", id)
        val stats = awaitValue { withState(sheet.viewModel) { it.areaStats } }
        // 1,113 m by 857 m gives about 954,000 square meters, and twice their sum gives about
        // 3,940 m of outline. The tolerances of 10,000 square meters and 20 m leave room for how
        // the figures are computed.
        assertEquals(954_000.0, stats.area, 10_000.0)
        assertEquals(3_940.0, stats.perimeter, 20.0)
    }

    /**
     * Depth-first search: returns this view if it matches, else the first match among its children
     * in order, or null when nothing matches.
     */
    private fun View.find(match: (View) -> Boolean): View? = if (match(this)) this
        else (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).find(match) } }
}
