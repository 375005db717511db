package app.geo

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.fragment.app.Fragment
import app.db.Season
import app.search.Preset
import app.search.SearchSource
import app.util4.CommonUtils
import com.zalmetix.slopes.ui.search.GlobalSearchArgs
import logbook.ActionNavToGlobalSearch

/**
 * Small helpers shared by the stores and the map: preference keys, joined override lists, view
 * snapshots and the logbook search of a season.
 */
object HealthDataUtils {
    /** A string preference key. */
    @JvmStatic
    fun toLabelKey(name: String): Preferences.Key<String> = stringPreferencesKey(name)

    /** A long preference key, for epoch seconds and counters. */
    @JvmStatic
    fun toTagKey(name: String): Preferences.Key<Long> = longPreferencesKey(name)

    /**
     * The values sorted and joined with commas, so equal sets give equal strings; an empty
     * collection gives an empty string.
     */
    @JvmStatic
    fun sortAndJoin(values: Collection<String>): String = values.sorted().joinToString(",")

    /**
     * Draws a laid-out view into a new bitmap of its size. A view that has not been measured is
     * measured at its natural size first.
     */
    @JvmStatic
    fun drawToBitmap2(view: View): Bitmap {
        if (view.width == 0 || view.height == 0) {
            val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            view.measure(spec, spec)
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        }
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /**
     * Opens the global search on the logbook, filtered by [preset] within [season]'s dates
     * (app.summary.MenuItemClickListener).
     */
    @JvmStatic
    fun openLogbookSearch(fragment: Fragment, preset: Preset, season: Season) {
        val args = GlobalSearchArgs(
            categories = listOf(SearchSource.LOGBOOK),
            preset = preset.copy(seasonHemisphere = season.hemisphere, seasonStart = season.start, seasonEnd = season.end),
        )
        CommonUtils.safeNavigateByAction(fragment, ActionNavToGlobalSearch(args))
    }
}
