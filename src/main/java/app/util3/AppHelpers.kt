package app.util3

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.Menu
import android.view.View
import android.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.export.ItemModel
import app.export.StormSpan
import app.library.PopupMenuClickListener
import app.media.ShareHelper
import app.recording.RegistryHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zalmetix.slopes.R
import com.zalmetix.slopes.location.LocationCoordinate2D
import app.location.Location2
import com.zalmetix.slopes.location.vo.LocationJson
import app.fold.MetricsCalculators

/**
 * Shared static helpers under one name, as the code calls them (also from Java). The clamps are
 * Kotlin's own: [coerceInt] caps a value at a maximum, [coerceFloat] and [coerceDouble] keep it
 * within a range.
 */
object AppHelpers {

    /** Fills [fragment]'s injected fields from the injector of its parent fragment or activity. */
    @JvmStatic
    fun inject(fragment: androidx.fragment.app.Fragment) = dagger.android.support.AndroidSupportInjection.inject(fragment)

    /** [value], or [max] when it is larger. */
    @JvmStatic
    fun coerceInt(value: Int, max: Int): Int = value.coerceAtMost(max)

    /** [value] within [min]..[max]; throws when the range is empty, like coerceIn. */
    @JvmStatic
    fun coerceFloat(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)

    /** [value] within [min]..[max]; throws when the range is empty, like coerceIn. */
    @JvmStatic
    fun coerceDouble(value: Double, min: Double, max: Double): Double = value.coerceIn(min, max)

    /** The width in pixels of the window [context] shows in. */
    @JvmStatic
    fun windowWidth(context: Context): Int = MetricsCalculators.current.computeCurrentMetrics(context).bounds.width()

    /** The height in pixels of the window [context] shows in. */
    @JvmStatic
    fun windowHeight(context: Context): Int = MetricsCalculators.current.computeCurrentMetrics(context).bounds.height()

    /** A pixel size measured in floats, rounded to whole pixels. */
    fun roundToPx(px: Float): Int = Math.round(px)

    /** A random whole number in [range] (the simulated friends' offsets: metres and degrees). */
    fun randomFrom(range: IntRange): Int = range.random()

    /** A fix as the recording's JSON stores it (the bearing as course). */
    @JvmStatic
    fun toLocationJson(location: Location2): LocationJson = LocationJson(
        location.coordinate(),
        location.altitude(),
        location.horizontalAccuracy(),
        location.verticalAccuracy(),
        location.bearing(),
        location.speed(),
        location.time(),
    )

    /** Every element of [first] and then those of [second] not in it (insertion order kept). */
    @JvmStatic
    fun <T> unionOfSets(first: Set<T>, second: Set<T>): Set<T> = first + second

    /** Copies "latitude, longitude" of [coordinate] to the clipboard under [title]; nothing once [fragment] is detached. */
    @JvmStatic
    fun copyCoordinate(fragment: Fragment, coordinate: LocationCoordinate2D, title: String) {
        val context = fragment.context ?: return
        val clipboard = context.getSystemService(ClipboardManager::class.java) ?: return
        clipboard.setPrimaryClip(ClipData.newPlainText(title, "${coordinate.latitude}, ${coordinate.longitude}"))
    }

    /**
     * Asks before deleting the item [name]: cancel runs [onCancel], delete runs [onConfirm]; a
     * dialog not [cancelable] stays until a button is pressed.
     */
    @JvmStatic
    fun showConfirmDialog(fragment: Fragment, name: String, cancelable: Boolean, onCancel: () -> Unit, onConfirm: () -> Unit) {
        MaterialAlertDialogBuilder(fragment.requireContext())
            .setTitle(fragment.getString(R.string.library_delete_named, name))
            .setCancelable(cancelable)
            .setNegativeButton(android.R.string.cancel) { _, _ -> onCancel() }
            .setPositiveButton(R.string.action_delete) { _, _ -> onConfirm() }
            .show()
    }

    /**
     * The export menu of [target] (a library item or collection), anchored on [view]: the items
     * are read off the main thread, then each format the exporter writes is offered; the one
     * picked is written through [exporter] and shared through [shareHelper]. Nothing shows when
     * the target is no longer stored.
     */
    @JvmStatic
    internal fun launchExport(fragment: Fragment, view: View, target: StormSpan, exporter: RegistryHelper, shareHelper: ShareHelper) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            val file = withContext(Dispatchers.IO) { RegistryHelper.loadFile(exporter, target) } ?: return@launch
            val formats = listOf(
                fragment.getString(R.string.export_format_geojson) to ItemModel.GEOJSON,
                fragment.getString(R.string.export_format_gpx_route) to ItemModel.GPX_ROUTE,
                fragment.getString(R.string.export_format_gpx_track) to ItemModel.GPX_TRACK,
                fragment.getString(R.string.export_format_kml) to ItemModel.KML,
            )
            val popup = PopupMenu(fragment.requireContext(), view)
            formats.forEachIndexed { index, format -> popup.menu.add(Menu.NONE, index, index, format.first) }
            popup.setOnMenuItemClickListener(PopupMenuClickListener(formats, fragment, exporter, file, shareHelper))
            popup.show()
        }
    }
}
