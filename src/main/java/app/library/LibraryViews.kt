/*
 * Helpers for library rows: a label led by a teal check icon, a row's collection flag, and the
 * coordinates taken from a row's bounds or centre. LibraryViews exposes the same helpers under
 * static names.
 */
package app.library

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.util.TypedValue
import app.db.RecentRow
import android.text.style.ImageSpan
import com.bumptech.glide.d_2
import com.zalmetix.slopes.R
import com.zalmetix.slopes.location.LocationCoordinate2D

val tealArgb = LabelColor.TEAL.argb

internal fun Context.createLabelWithIcon(names: String) =
  SpannableStringBuilder()
    .apply {
      // The icon's side is 14dp converted to pixels for this display's density.
      val iconSize = d_2.L(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, resources.displayMetrics))
      // mutate() gives this drawable its own state, so the tint does not spread to other uses of
      // check_circle.
      getDrawable(R.drawable.check_circle)?.mutate()?.apply {
        setTint(tealArgb)

        setBounds(0, 0, iconSize, iconSize)
      }?.let { ImageSpan(it) }?.let {
        // The span covers only the one space appended next, so the icon draws in place of that
        // character; the second space separates it from names.
        val start = length
        append(" ")
        setSpan(it, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        append(" ")
      }

      append(names)
    }.let { SpannedString(it) }

/**
 * A row counts as primary only when isCollection is exactly 1.
 */
val RecentRow.isPrimary: Boolean
  get() = isCollection == 1L

val RecentRow.coordinates: List<LocationCoordinate2D>
  get() {
    val boundsCoordinates =
      listOfNotNull(
        toCoordinate(minLat, minLong),
        toCoordinate(maxLat, maxLong),
      )
    // Any bounds corner with both values present is used, and the centre is used only when neither
    // corner is complete. For example, null bounds with a known centre give one coordinate, and
    // all-null values give an empty list.
    return if (boundsCoordinates.isNotEmpty()) {
      boundsCoordinates
    } else {
      listOfNotNull(toCoordinate(centerLat, centerLong))
    }
  }

fun toCoordinate(
  latitude: Double?,
  longitude: Double?,
): LocationCoordinate2D? {
  if (latitude != null && longitude != null) {
    return LocationCoordinate2D(latitude = latitude, longitude = longitude)
  }
  return null
}

/** The row helpers above under the static names the library, guide and search screens call them by. */
object LibraryViews {
  val tealArgb: Int get() = app.library.tealArgb

  fun createLabelWithIcon(context: Context, names: String): SpannedString = context.createLabelWithIcon(names)

  /** The subtitle naming the collections an item is in, led by the check icon. */
  fun styledSubtitle(context: Context, names: String): SpannedString = context.createLabelWithIcon(names)

  fun isPrimary(row: RecentRow): Boolean = row.isPrimary

  fun isCollection(row: RecentRow): Boolean = row.isPrimary

  fun coordinates(row: RecentRow): List<LocationCoordinate2D> = row.coordinates

  fun coordinatesOf(row: RecentRow): List<LocationCoordinate2D> = row.coordinates
}
