package app.util4

import android.content.ActivityNotFoundException
import app.time.inSeconds
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import app.db.Trip
import timber.log.Timber
import java.time.Duration
import java.time.Instant

/**
 * Helpers many screens call under one merged name (written from their callers): moving through the
 * navigation graph from a fragment (the safe forms log and ignore a move the current destination does not
 * offer or a fragment that left its host), opening a web page in a custom tab, the app's system settings,
 * and a few value helpers.
 */
object CommonUtils {
    private fun nav(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)

    /**
     * A distance under a tenth of a mile or kilometre, in the small unit (feet or metres), as the
     * route crop's title shows what it removes.
     */
    @JvmStatic
    fun formatShortDistance(meters: Double, metricType: app.stats2.MetricType): CharSequence =
        com.zalmetix.slopes.ui.util.spannedStringForDistance(meters, com.zalmetix.slopes.ui.util.DistanceType.VERTICAL, metricType)

    /** Goes up one destination. */
    @JvmStatic
    fun navigateUp(fragment: Fragment): Boolean = nav(fragment).navigateUp()

    /** Goes up one destination; nothing happens when the fragment has no navigation host any more. */
    @JvmStatic
    fun safeNavigateUp(fragment: Fragment): Boolean = try {
        nav(fragment).navigateUp()
    } catch (e: IllegalStateException) {
        Timber.w(e, "Could not navigate up")
        false
    }

    /** Follows the action or destination [id]; a move the current destination does not offer is ignored. */
    @JvmStatic
    fun safeNavigateById(id: Int, fragment: Fragment) {
        safely { nav(fragment).navigate(id) }
    }

    /** Follows [directions]; a move the current destination does not offer is ignored. */
    @JvmStatic
    fun safeNavigateByAction(fragment: Fragment, directions: NavDirections) {
        safely { nav(fragment).navigate(directions) }
    }

    /** Follows the action or destination [id]. */
    @JvmStatic
    fun navigateToAction(id: Int, fragment: Fragment) {
        nav(fragment).navigate(id)
    }

    /** Follows the action or destination [id]. */
    @JvmStatic
    fun navigate(id: Int, fragment: Fragment) {
        nav(fragment).navigate(id)
    }

    /** Follows [directions]. */
    @JvmStatic
    fun navigate(fragment: Fragment, directions: NavDirections) {
        nav(fragment).navigate(directions)
    }

    /** Follows [directions]. */
    @JvmStatic
    fun navigateWithDirections(fragment: Fragment, directions: NavDirections) {
        nav(fragment).navigate(directions)
    }

    /** Opens a collection by [directions]. */
    @JvmStatic
    fun navigateToCollection(fragment: Fragment, directions: NavDirections) {
        nav(fragment).navigate(directions)
    }

    /** Leaves the current destination. */
    @JvmStatic
    fun navigateBack(fragment: Fragment): Boolean = nav(fragment).popBackStack()

    /** Goes back to the graph's start destination. */
    @JvmStatic
    fun navigateToStart(fragment: Fragment): Boolean {
        val controller = nav(fragment)
        return controller.popBackStack(controller.graph.startDestinationId, false)
    }

    private inline fun safely(move: () -> Unit) {
        try {
            move()
        } catch (e: IllegalArgumentException) {
            Timber.w(e, "Navigation not offered here")
        } catch (e: IllegalStateException) {
            Timber.w(e, "No navigation host")
        }
    }

    /** Opens [url] in a custom tab, or in any browser when no custom-tab app is there. */
    @JvmStatic
    fun openCustomTab(context: Context?, url: String?) {
        if (context == null || url == null) return
        val uri = Uri.parse(url)
        try {
            CustomTabsIntent.Builder().build().launchUrl(context, uri)
        } catch (e: ActivityNotFoundException) {
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            } catch (e2: ActivityNotFoundException) {
                Timber.w(e2, "No app opens %s", url)
            }
        }
    }

    /** Opens this app's page in the system settings (where its permissions are granted). */
    @JvmStatic
    fun openSettings(context: Context?) {
        if (context == null) return
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** The duration in seconds, with its fraction. */
    @JvmStatic
    fun toSecondsDouble(duration: Duration): Double = duration.inSeconds()

    /** [value] kept within [min]..[max]. */
    @JvmStatic
    fun clamp(value: Double, min: Double, max: Double): Double = value.coerceIn(min, max)

    /** Whether the trip has ended. */
    @JvmStatic
    fun isExpired(trip: Trip): Boolean = trip.end.isBefore(Instant.now())

    /**
     * The user's role in [trip]: the server's role when it gave one; without one, the owner of a trip
     * owned by "self" (made here) or by [userId], else a viewer. An unknown role counts as a viewer.
     */
    @JvmStatic
    fun resolveAccessRole(trip: com.zalmetix.slopes.db.Trip, userId: String?): app.model.UserRole =
        if (trip.role.isEmpty()) {
            if (trip.owner == "self" || trip.owner == userId) app.model.UserRole.OWNER else app.model.UserRole.VIEWER
        } else {
            app.model.UserRole.values().find { it.rawValue == trip.role } ?: app.model.UserRole.VIEWER
        }

    /** Whether the trip lies in the past (it has ended). */
    @JvmStatic
    fun isPast(trip: Trip): Boolean = trip.end.isBefore(Instant.now())

    /** [value] escaped to stand inside a single-quoted JavaScript string. */
    @JvmStatic
    fun escapeJsString(value: String?): String {
        if (value == null) return ""
        val out = StringBuilder(value.length + 8)
        for (c in value) {
            when (c) {
                '\\' -> out.append("\\\\")
                '\'' -> out.append("\\'")
                '"' -> out.append("\\\"")
                '\n' -> out.append("\\n")
                '\r' -> out.append("\\r")
                '\t' -> out.append("\\t")
                '\u2028' -> out.append("\\u2028")
                '\u2029' -> out.append("\\u2029")
                else -> out.append(c)
            }
        }
        return out.toString()
    }
}
