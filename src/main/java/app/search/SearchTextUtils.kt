package app.search

import app.activity2.RecordingCellModel
import app.db.Trip
import app.records.Hemisphere
import app.records.TrackSource
import com.zalmetix.slopes.vo.TripDestination
import java.text.Normalizer
import java.util.Locale

object SearchTextUtils {
  val DEFAULT_SOURCES: Set<TrackSource> =
      setOf(TrackSource.SLOPES, TrackSource.WATCH, TrackSource.ANDROID, TrackSource.MANUAL,
          TrackSource.IMPORT_GPX, TrackSource.IMPORT_SKIZ, TrackSource.IMPORT_GARMIN,
          TrackSource.IMPORT_IKON, TrackSource.SAMPLE)

  val WHITESPACE = Regex("\\s+")

  val COMBINING_MARKS = Regex("\\p{Mn}+")

  /**
   * The hemisphere of the first destination that has a latitude; northern when none has one.
   */
  fun hemisphere(trip: Trip): Hemisphere {
    val lat = trip.destinations.firstNotNullOfOrNull { (it as TripDestination).latitude }
    // A missing latitude reads as 0.0, so trips without one, and trips on the equator, count as
    // northern.
    return if ((lat ?: 0.0) >= 0.0) Hemisphere.NORTHERN else Hemisphere.SOUTHERN
  }

  fun sanitizeQuery(query: String): String {
    return query
        .trim()
        .takeIf { segment ->
          // Latin letters (including Latin Extended Additional) need three characters,
          // queries with letters of other scripts need two.
          val isAlphabet =
              segment.filter { it.isLetter() }.all { char ->
                char.code < 0x0250 || (char.code >= 0x1e00 && char.code < 0x1f00)
              }

          // A query with no letters also counts as Latin. "sk" gives "", "ski" is kept, and a
          // two-letter Greek query is kept.
          val minLength = if (isAlphabet) 3 else 2
          segment.length >= minLength
        }
        .orEmpty()
  }

  fun normalize(value: String): String {
    // NFD splits each accented letter into its base and a combining mark, so "Isère" becomes
    // "isere".
    val strippedValue = Normalizer.normalize(value, Normalizer.Form.NFD)
    val withoutAccents = COMBINING_MARKS.replace(strippedValue, "")
    return withoutAccents.lowercase(Locale.ROOT)
  }

  /**
   * True when the normalized value, or one of its space-separated words, starts with the query.
   */
  fun matchesQuery(value: String, query: String): Boolean {
    val normalized = normalize(value)
    // The query is compared as given, so it matches only if it is already lowercase and has no
    // accents.
    return normalized.startsWith(query) ||
        normalized.split(' ').any { it.startsWith(query) }
  }

  /**
   * The places of a recording: its location ids resolved to country and state when it has any
   * that are not ignored, else the first two comma-separated parts of its location text.
   */
  fun placesFor(recording: RecordingCellModel, data: LogbookData): List<Place> {
    val manualTags = recording.locationId.filterNot { it in ResortRequest2.ignoredLocationIds }
    return if (manualTags.isEmpty()) {
      val parts: List<String>? = recording.locationName
      // "France,Savoie" gives country France and state Savoie. A blank first part gives no places.
      val country = parts?.firstOrNull()?.takeUnless(String::isBlank) ?: return emptyList()
      val state = parts.getOrNull(1)?.takeUnless(String::isBlank)
      listOf(Place(country = country, state = state))
    } else {
      // Ids with no resort, or whose resort has no country, are dropped, so this list can be
      // empty.
      manualTags.mapNotNull { tag ->
        data.resortsById[tag]?.let { resort ->
          resort.country?.takeUnless(String::isBlank)?.let { country ->
            Place(country = country, state = resort.admin_area?.takeUnless(String::isBlank))
          }
        }
      }
    }
  }
}
