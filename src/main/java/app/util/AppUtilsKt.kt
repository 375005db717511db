package app.util

import android.content.Context
import android.content.Intent
import android.icu.text.RelativeDateTimeFormatter
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.view.inputmethod.InputMethodManager
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import customtabs.KeepAliveService
import java.io.File
import java.nio.file.Files
import java.nio.file.attribute.BasicFileAttributes
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.Locale
import kotlin.math.max
import librarymembers.c
import kotlin.math.roundToLong
import saschpe.android.customtabs.WebViewActivity

fun Fragment.hideKeyboard(windowToken: IBinder?) {
  if (windowToken != null) {
    val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.hideSoftInputFromWindow(windowToken, 0)
  }
}

/**
 * Keeps millisecond precision; 1500 ms gives 1.5.
 */
val Duration.exactSeconds
  get() = this.toMillis().toDouble() / 1000

/**
 * Formats this number with a fixed number of decimals, using dots as separators.
 *
 * @param decimals the number of decimals to round off
 */
fun Double.formatDecimal(decimals: Int): String =
    "%.${decimals}f".format(Locale.US, this)

fun onlySamsungOrOnePlus(): Boolean =
    Build.MANUFACTURER.contains("samsung", true)
        || Build.MANUFACTURER.contains("oneplus", true)

/**
 * Opens an URL in a custom tab.
 *
 * @param context a context reference
 * @param url the URL to open
 */
fun openUrl(context: Context?, url: String?) {
  if (null != context && null != url) {
    val builder: CustomTabsIntent.Builder = CustomTabsIntent.Builder()
    builder.c(1)
    builder.setDefaultColorSchemeParams(
        CustomTabColorSchemeParams.Builder()
            .setToolbarColor(
                ResourcesCompat.getColor(context.resources, android.R.color.white, null))
            .build())
    val intent: CustomTabsIntent = builder.build()
    // Asks the browser to bind to this service so the app process stays alive while the tab is
    // shown.
    intent.intent.putExtra(
        "android.support.customtabs.extra.KEEP_ALIVE",
        Intent().setClassName(
            context.packageName, KeepAliveService::class.java.canonicalName as String))
    val uri: Uri = Uri.parse(url)
    // A null package name means no browser supporting custom tabs is known, so the WebView
    // fallback runs.
    val packageName: String? = k8.u0_2.z(context)
    if (packageName != null) {
      intent.intent.putExtra(
          "android.intent.extra.REFERRER",
          Uri.parse("2//" + context.packageName))
      intent.intent.setPackage(packageName)
      intent.launchUrl(context, uri)
    } else {
      // Fall back to an in-app WebView when no browser supports custom tabs
      context.startActivity(
          Intent(context, WebViewActivity::class.java)
              .putExtra(WebViewActivity.x, uri.toString()))
    }
  }
}

/**
 * Formats a [Duration] to a localized relative string. Will use different units depending on how
 * long the [Duration] is.
 *
 * Minute, hour, day, week or month.
 *
 * @param duration the [Duration] to format
 * @param direction the direction of the relative time
 * @return string
 */
fun formatRelativeDuration(
    duration: Duration, direction: RelativeDateTimeFormatter.Direction
): String {
  val formatter = RelativeDateTimeFormatter.getInstance(Locale.getDefault())
  // Weeks and months are derived from whole days; months assume 30 days each.
  val weeks = duration.toDays().toDouble() / 7
  val months = duration.toDays().toDouble() / 30
  return when {
    // The checks run from smallest unit up, so the first bound that fits wins: 90 minutes shows as
    // 1 hour, 10 days as 10 days, 20 days as 3 weeks, 60 days as 2 months.
    duration.toMinutes() <= 60 ->
        formatter.format(
            duration.toMinutes().toDouble(), direction, RelativeDateTimeFormatter.RelativeUnit.MINUTES)
    duration.toHours() <= 48 ->
        formatter.format(
            duration.toHours().toDouble(), direction, RelativeDateTimeFormatter.RelativeUnit.HOURS)
    duration.toDays() <= 14 ->
        formatter.format(
            duration.toDays().toDouble(), direction, RelativeDateTimeFormatter.RelativeUnit.DAYS)
    weeks <= 6 ->
        formatter.format(
            weeks.roundToLong().toDouble(), direction, RelativeDateTimeFormatter.RelativeUnit.WEEKS)
    else ->
        formatter.format(
            months.roundToLong().toDouble(),
            direction,
            RelativeDateTimeFormatter.RelativeUnit.MONTHS)
  }
}

fun <T> MutableList<T>.replaceFirstMatch(
    predicate: (T) -> Boolean,
    replacement: (T) -> T
) {
  // The first element the predicate accepts is replaced, even a null one.
  val index = indexOfFirst(predicate)
  if (index >= 0) {
    set(index, replacement(get(index)))
  }
}

fun File.getFileCreationTime(): Instant? =
    if (exists()) {
      // Creation time may not be supported by every file system; the returned value then depends
      // on the platform.
      val attr = Files.readAttributes(toPath(), BasicFileAttributes::class.java)
      attr.creationTime().toInstant()
    } else null

/**
 * Provides the most frequent object, based on how often the same object appears in the list.
 *
 * @return the most frequent object, or null if the list is empty.
 */
fun <T : Any> ArrayList<T>.mostFrequent(): T? =
    groupingBy { it }.eachCount().maxByOrNull { it.value }?.key

/**
 * Returns the length of the longest run of consecutive days in the list.
 *
 * @return the length of the longest range
 */
fun List<LocalDate>.longestConsecutiveDays(): Int {
  val dates = distinct().sorted()
  if (dates.isEmpty()) return 0

  // Lengths of each finished run; the last run is added after the loop, so a single date gives a
  // list holding 1.
  val counts = ArrayList<Int>()
  var count = 1
  for (i in 1 until dates.size) {
    // Dates are distinct and sorted, so a gap of exactly one day continues the run. Example: 1st,
    // 2nd, 3rd, 5th gives runs 3 and 1.
    if (ChronoUnit.DAYS.between(dates[i - 1], dates[i]) == 1L) {
      count++
    } else {
      counts.add(count)
      count = 1
    }
  }
  counts.add(count)
  // Never empty here, because at least the final run is always added.
  return counts.maxOrNull()!!
}

/**
 * Estimates number of calories burnt for an activity
 *
 * @param weight the weight in kilograms
 * @param duration the duration to calculate
 * @return calories
 */
fun estimateCalories(weight: Double?, duration: Duration): Double? =
    weight?.let {
      // Converts kilograms to pounds; a 70 kg weight gives about 154.3 lb.
      val pounds = it * 2.20462262
      // Linear hourly estimate from pounds; 154.3 lb gives about 485 calories per hour.
      val calories = -41.178 + (3.411 * pounds)
      // Scales the hourly figure by the duration in hours and clamps at zero, since light weights
      // make the formula negative.
      max(calories * (duration.exactSeconds / 60 / 60), 0.0)
    }

fun <T> addAll(to: ArrayList<T?>, vararg values: T?) {
  values.forEach(to::add)
}

/**
 * Moves from [index] in [direction] past every element that does not match [predicate] and
 * returns the last index reached before a matching element. Returns [index] if the result lies
 * outside the list.
 */
fun <T> List<T>.findEdgeIndex(
    predicate: (T) -> Boolean,
    index: Int,
    direction: SearchDirection
): Int {
  // Starts at the given index and moves one step per non-matching neighbour until a match or the
  // list end.
  var edge = index
  when (direction) {
    SearchDirection.LEFT ->
        for (item in slice(0 until index).reversed()) {
          if (predicate(item)) break
          edge--
        }
    SearchDirection.RIGHT ->
        for (item in slice(index + 1 until size)) {
          if (predicate(item)) break
          edge++
        }
  }
  // An out-of-range start index is returned unchanged.
  return if (edge < size && edge >= 0) edge else index
}

/** The last index reached from [index] in [direction] while [predicate] holds (InstantCursor's name; [findEdgeIndex] stops where it holds). */
internal fun <T> findNeighborIndex(items: List<T>, predicate: (T) -> Boolean, index: Int, direction: SearchDirection): Int =
    items.findEdgeIndex({ !predicate(it) }, index, direction)

/** Opens [url] in a custom tab (a browser when no custom-tab app is there): the extension form of CommonUtils.openCustomTab. */
fun Context.openCustomTab(url: String?) = app.util4.CommonUtils.openCustomTab(this, url)
