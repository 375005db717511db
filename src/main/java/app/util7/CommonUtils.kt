package app.util7

import android.content.Context
import android.content.Intent
import android.icu.text.RelativeDateTimeFormatter
import android.os.Build
import android.os.Bundle
import androidx.core.net.toUri
import saschpe.android.customtabs.KeepAliveService
import saschpe.android.customtabs.WebViewActivity
import java.io.File
import java.nio.file.Files
import java.nio.file.attribute.BasicFileAttributes
import java.time.Duration
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.time.temporal.Temporal
import java.util.Locale

object CommonUtils {

    /** Returns true if the device manufacturer is Samsung or OnePlus. */
    fun isSamsungOrOnePlus(): Boolean = Build.MANUFACTURER.let { manufacturer ->
        manufacturer.contains("samsung", ignoreCase = true)
                || manufacturer.contains("oneplus", ignoreCase = true)
    }

    /**
     * Formats a decimal number to a specified number of decimal places based on a precision level.
     * Higher precision values will display more decimal places.
     *
     * @param value The number to be formatted
     * @param precision The level of decimal precision needed (higher = more decimal places)
     * @return A String representation of the number with the specified number of decimals
     * @example formatDecimal(3.14159, 2) = "3.14"
     */
    fun Double.formatDecimal(precision: Int): String {
        // Locale.US keeps '.' as the separator on every device; a negative precision gives an
        // invalid pattern and throws.
        val pattern = "%.${precision}f"
        return String.format(Locale.US, pattern, this)
    }

    /** [value] with [precision] decimals (as [Double.formatDecimal]; the form its callers use). */
    @JvmStatic
    @JvmName("formatDecimalValue")
    fun formatDecimal(value: Double, precision: Int): String = value.formatDecimal(precision)

    /**
     * Provides a human-readable relative time representation (e.g., "2 hours ago", "3 days ago").
     * Dynamically adjusts the display unit based on the Duration's magnitude.
     * Supports various time ranges from minutes to months.
     * Uses device's default locale for proper localization.
     *
     * @return String representation of the relative time in the appropriate units
     */
    fun Duration.formatRelativeTime(direction: RelativeDateTimeFormatter.Direction): String {
        val formatter = RelativeDateTimeFormatter.getInstance(Locale.getDefault())

        // Bounds are inclusive and values truncated: 60 minutes shows "60 minutes", 61 shows "1
        // hour"; 48 hours stays in hours, 49 shows "2 days".
        return when {
            toMinutes() <= 60 -> formatter.format(
                toMinutes().toDouble(),
                direction,
                RelativeDateTimeFormatter.RelativeUnit.MINUTES
            )

            toHours() <= 48 -> formatter.format(
                toHours().toDouble(),
                direction,
                RelativeDateTimeFormatter.RelativeUnit.HOURS
            )

            toDays() <= 14 -> formatter.format(
                toDays().toDouble(),
                direction,
                RelativeDateTimeFormatter.RelativeUnit.DAYS
            )

            else -> {
                // Past 14 days, weeks are used up to 6 (42 days), then 30-day months; 60 days
                // gives 2.0 months before d_2.K.
                val weeks = toDays().toDouble() / 7
                val months = toDays().toDouble() / 30
                if (weeks <= 6) {
                    formatter.format(
                        com.bumptech.glide.d_2.K(weeks).toDouble(),
                        direction,
                        RelativeDateTimeFormatter.RelativeUnit.WEEKS
                    )
                } else {
                    formatter.format(
                        com.bumptech.glide.d_2.K(months).toDouble(),
                        direction,
                        RelativeDateTimeFormatter.RelativeUnit.MONTHS
                    )
                }
            }
        }
    }

    /**
     * Estimates the energy burned over the given duration from the body weight.
     *
     * @param weightKg body weight in kilograms, or null if unknown
     * @param duration time spent on the activity
     * @return Estimated kilocalories, never negative, or null if the weight is unknown
     */
    fun estimateEnergy(
        weightKg: Double?,
        duration: Duration,
    ): Double? {
        // 70 kg is about 154.32 lb, giving 154.32 * 3.411 - 41.178 ≈ 485.2 kcal per hour, so 30
        // minutes ≈ 242.6 kcal.
        if (weightKg == null) return null
        // convert kg to lb
        val weightLb = weightKg * 2.20462262
        // kilocalories per hour
        val kcalH = weightLb * 3.411 + -41.178
        // Below about 5.5 kg the hourly rate turns negative, so the result is clamped to 0.
        return maxOf(toSeconds(duration) / 60.0 / 60.0 * kcalH, 0.0)
    }

    /**
     * Counts the maximum number of consecutive days in a sequence of Temporal values.
     * Filters duplicates, sorts the sequence, and finds the longest streak of consecutive days.
     *
     * @return The maximum number of consecutive days found in the sequence
     */
    fun <T> List<T>.countConsecutiveDays(): Int where T : Comparable<T>, T : Temporal {
        // Empty gives 0; any non-empty list gives at least 1.
        if (isEmpty()) return 0

        // Duplicates are removed so a repeated value neither breaks nor lengthens a streak; day
        // values 1, 2, 2, 3, 5 give 3.
        val sortedDates = distinct().sorted()
        var currentStreak = 1
        var maxStreak = 1

        for (i in 1 until sortedDates.size) {
            val daysBetween = ChronoUnit.DAYS.between(sortedDates[i - 1], sortedDates[i])
            // Only a gap of exactly one whole day extends the streak; any other gap starts it
            // again at 1.
            if (daysBetween == 1L) currentStreak++
            else currentStreak = 1

            if (currentStreak > maxStreak) maxStreak = currentStreak
        }

        return maxStreak
    }

    /**
     * Opens a URL in a Custom Tab with a white toolbar.
     * Uses a Custom Tabs browser if one is available, falls back to WebView if not.
     *
     * @param context The context to launch the tab from
     * @param url The URL string to open (null values are ignored)
     */
    @JvmStatic
    fun openCustomTab(context: Context?, url: String?) {
        if (context == null || url == null) return
        val builder = F.d_2().apply {
            c(1)
            val toolbarColor =
                context.resources.getColor(android.R.color.white, null) or 0xff000000.toInt()
            f = Bundle().apply {
                putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor)
            }
        }
        val customTabsIntent = builder.a()
        val backgroundIntent =
            Intent().setClassName(context.packageName, KeepAliveService::class.java.canonicalName as String)
        customTabsIntent.a.putExtra(
            "android.support.customtabs.extra.KEEP_ALIVE",
            backgroundIntent
        )
        val uri = url.toUri()
        val browserPackage = k8.u0_2.z(context)
        // A null package opens the in-app WebViewActivity instead of a custom tab.
        if (browserPackage == null) {
            val intent = Intent(context, WebViewActivity::class.java).apply {
                putExtra(WebViewActivity.u, uri.toString())
            }
            context.startActivity(intent)
        } else {
            customTabsIntent.a.putExtra(
                Intent.EXTRA_REFERRER, "2//${context.packageName}".toUri()
            )
            customTabsIntent.a.setPackage(browserPackage)
            customTabsIntent.a(context, uri)
        }
    }

    /**
     * Walks from the starting index in the given direction while the elements don't match the predicate.
     *
     * @param predicate The condition that stops the walk
     * @param startIndex The index to start searching from
     * @param direction Whether to look LEFT or RIGHT from the starting position
     * @return The index of the last non-matching element before the first match (or the end of the list
     * in that direction), or the original index if that index is outside the list
     */
    fun <T> List<T>.findAdjacentIndex(
        predicate: (T) -> Boolean,
        startIndex: Int,
        direction: MultipleResults
    ): Int {
        val searchStart = when (direction) {
            // the for loops mutate, hence why var is used
            MultipleResults.LEFT -> {
                var leftIndex = startIndex
                // drop(1) skips startIndex itself. With [a, b, c, d, e], start 3 and a match on b,
                // LEFT returns 2.
                for (i in (startIndex downTo 0).drop(1)) {
                    if (predicate(this[i])) {
                        break
                    }
                    leftIndex = i
                }
                leftIndex
            }

            MultipleResults.RIGHT -> {
                var rightIndex = startIndex
                // With the same list, start 1 and a match on e, RIGHT returns 3; with no match it
                // returns the last index.
                for (i in (startIndex + 1) until this.size) {
                    if (predicate(this[i])) {
                        break
                    }
                    rightIndex = i
                }
                rightIndex
            }
        }
        return if (searchStart in this.indices) searchStart else startIndex
    }

    /**
     * Appends multiple items to a mutable ArrayList in a single call.
     *
     * @param items The items to append to the list
     */
    fun <T> ArrayList<T>.appendAll(vararg items: T) {
        items.forEach { add(it) }
    }

    /**
     * Returns the most frequently occurring element in the list.
     *
     * @return The element with the highest count, or null if the list is empty
     */
    fun <T> ArrayList<T>.findKeyWithMaxValue(): T? {
        // On a tie the earliest element wins, because the counts keep first-occurrence order and
        // maxByOrNull keeps the first maximum.
        val countByActivityType = this.groupingBy { it }.eachCount()
        return countByActivityType.maxByOrNull { item -> item.value }?.key
    }

    /**
     * Converts a Duration to seconds.
     *
     * @return The duration in seconds
     */
    fun toSeconds(duration: Duration) = duration.toMillis() / 1000.0

    /**
     * Returns the creation time of the file, or null if the file doesn't exist.
     */
    fun File.creationInstant(): Instant? {
        // Checked first so a missing file yields null rather than an exception from
        // readAttributes.
        if (!exists()) return null
        return Files.readAttributes(toPath(), BasicFileAttributes::class.java).creationTime().toInstant()
    }

    /**
     * Conditionally replaces the first element in the list that matches a predicate
     *
     * @param predicate Function to determine if element should be replaced
     * @param transform Function to transform the matching element
     */
    fun <T : Any?> MutableList<T>.replaceFirstMatch(
        predicate: (T) -> Boolean,
        transform: (T) -> T
    ) {
        // No match leaves the list unchanged; at most one element is replaced.
        this.indexOfFirst { predicate(it) }.takeIf { it >= 0 }?.let { index ->
            this[index] = transform(this[index])
        }
    }

    // Members the callers of this name use whose bodies live in app.util4.CommonUtils (the same helpers
    // under the other merged name), and this file's own helpers under the names its callers use.

    /** Navigates up from [fragment]'s destination. */
    fun navigateUp(fragment: androidx.fragment.app.Fragment): Boolean = app.util4.CommonUtils.navigateUp(fragment)

    /** Navigates by the action [id] from [fragment]'s destination. */
    fun navigateToAction(id: Int, fragment: androidx.fragment.app.Fragment) = app.util4.CommonUtils.navigateToAction(id, fragment)

    /** Navigates by [directions] from [fragment]'s destination. */
    fun navigateWithDirections(fragment: androidx.fragment.app.Fragment, directions: androidx.navigation.NavDirections) =
        app.util4.CommonUtils.navigateWithDirections(fragment, directions)

    /** Navigates by [directions] when the action belongs to the current destination. */
    @JvmStatic
    fun safeNavigateByAction(fragment: androidx.fragment.app.Fragment, directions: androidx.navigation.NavDirections) =
        app.util4.CommonUtils.safeNavigateByAction(fragment, directions)

    /** The file's creation time, or null when it does not exist (as [creationInstant]). */
    @JvmStatic
    fun getCreationTime(file: File): Instant? = file.creationInstant()

    /** The duration in seconds (as [toSeconds]). */
    fun totalSeconds(duration: Duration): Double = toSeconds(duration)
}

/** The index [CommonUtils.findAdjacentIndex] reaches from [start] in [direction] (InstantSeekCursor's name). */
internal fun <T> lookupAdjacent(items: List<T>, predicate: (T) -> Boolean, start: Int, direction: MultipleResults): Int =
    with(CommonUtils) { items.findAdjacentIndex(predicate, start, direction) }
