package app.logbook.search

import android.os.Parcelable

/**
 * Each filter is tested against activities and trips separately; every subclass must be handled in
 * both when expressions.
 */
sealed class SearchFilter : Parcelable {
  abstract val label: String
  open val texts: List<String> get() = listOf(text)
  abstract val text: String

  fun matchesActivity(activity: SearchableActivity): Boolean {
    val recording = activity.recording
    return when (this) {
      is FavoriteItem -> recording.isFavorite
      is PersonItem -> recording.friends.any { it == friendId }
      is Resort -> activity.resortIds.contains(resortId)
      is PlaceItem -> activity.placeNames.contains(title.lowercase())
      is ConditionItem -> recording.conditions.contains(condition.name)
      is Trip -> recording.trip?.id == tripId
      is Season -> recording.seasonId == seasonId
    }
  }

  fun matchesTrip(trip: SearchableTrip): Boolean {
    return when (this) {
      is FavoriteItem -> false
      is ConditionItem -> false
      is PersonItem -> trip.friends.any { it.id == friendId }
      is Resort -> trip.resortIds.contains(resortId)
      is PlaceItem -> trip.placeNames.contains(title.lowercase())
      is Season -> trip.startEpochDay <= endEpochDay && trip.endEpochDay >= this.startEpochDay
      is Trip -> trip.trip.id == tripId
    }
  }
}
