/*
 * Rebuilds twelve parcelable types from a Parcel, and allocates arrays of them, through one
 * Parcelable.Creator whose constructor id picks the type. createFromParcel and newArray handle the
 * same ids (0, 1, 2, 4–8 and 21–24), so id 3 and 9–20 throw in both. Reading GlobalSearchArgs
 * hands the same parcel to Preset.CREATOR and Center.CREATOR partway through, so nested objects
 * are read inline at the current position. Card ids 4–8 each embed an IxdaRiaStatTypes read
 * through parcelize's parcelableCreator.
 */
package app.search
import app.stats2.Season
import app.stats2.Year
import app.stats2.SeasonHighlights
import app.stats2.YearHighlights
import java.time.Instant
import app.records.Hemisphere
import com.zalmetix.slopes.ui.search.GlobalSearchArgs
import java.time.LocalDate

import android.os.Parcel
import android.os.Parcelable
import app.resort2.DayCard
import app.resort2.FriendCard
import app.resort2.LifetimeCard
import app.resort2.SeasonCard
import app.resort2.TripCard
import app.friends.IxdaRiaStatTypes
import kotlinx.parcelize.parcelableCreator

// Shared creator; [id] selects the parcelable type that is read or allocated.
public class ParcelCreator(
  @JvmField public val id: Int,
) : Parcelable.Creator<Any?> {
  /**
   * Each branch reads fields in the exact order the matching writeToParcel wrote them, so
   * reordering either side misreads every later field. The other ids (types or parsers that do not
   * exist here) throw.
   */
  override fun createFromParcel(parcel: Parcel): Any? = when (id) {
    0 -> {
      val latitude = parcel.readDouble()
      val longitude = parcel.readDouble()
      Center(latitude, longitude)
    }

    // Layout is a count, then that many enum names, then the query, then a 0/1 flag before each
    // optional nested object.
    1 -> {
      val count = parcel.readInt()
      val sources = ArrayList<SearchSource>(count)
      for (i in 0 until count) {
        // Constants travel by name. A name with no matching SearchSource constant makes valueOf
        // throw, and a null string fails at the non-null assert.
        sources.add(SearchSource.valueOf(parcel.readString()!!))
      }
      val query = parcel.readString()
      // A flag of 0 means null. Any other int means the Preset fields follow directly and are read
      // from the current position.
      val preset = if (parcel.readInt() == 0) null else Preset.CREATOR.createFromParcel(parcel)
      val liveDataCenter = if (parcel.readInt() == 0) null else Center.CREATOR.createFromParcel(parcel)
      GlobalSearchArgs(sources, query, preset, liveDataCenter)
    }

    2 -> {
      val friendId = parcel.readString()
      val countryCode = parcel.readString()
      val resortId = parcel.readString()
      val resortTitle = parcel.readString()
      // Here the hemisphere is optional behind a flag. Ids 21 and 23 read it unconditionally.
      val hemisphere = if (parcel.readInt() == 0) null else Hemisphere.valueOf(parcel.readString()!!)
      // Dates come back through Java serialization, so a null or non-LocalDate value makes the
      // cast throw.
      val rangeStart = parcel.readSerializable() as LocalDate
      val rangeEnd = parcel.readSerializable() as LocalDate
      Preset(friendId, countryCode, resortId, resortTitle, hemisphere, rangeStart, rangeEnd)
    }

    // Two ints and a hemisphere name, with no null flag.
    21 -> {
      val startYear = parcel.readInt()
      val endYear = parcel.readInt()
      val hemisphere = Hemisphere.valueOf(parcel.readString()!!)
      Season(startYear, endYear, hemisphere)
    }

    22 -> {
      val year = parcel.readInt()
      Year(year)
    }

    // Starts with the same three fields as id 21, then two Instants, the friend-id list and the
    // sport.
    23 -> {
      val startYear = parcel.readInt()
      val endYear = parcel.readInt()
      val hemisphere = Hemisphere.valueOf(parcel.readString()!!)
      val rangeStart = parcel.readSerializable() as Instant
      val rangeEnd = parcel.readSerializable() as Instant
      // createStringArrayList yields null when a null list was written, and the assert turns that
      // into an exception.
      val friendIds = parcel.createStringArrayList()!!
      val sport = parcel.readString()!!
      SeasonHighlights(startYear, endYear, hemisphere, rangeStart, rangeEnd, friendIds, sport)
    }

    24 -> {
      val year = parcel.readInt()
      val rangeStart = parcel.readSerializable() as Instant
      val rangeEnd = parcel.readSerializable() as Instant
      val friendIds = parcel.createStringArrayList()!!
      val sport = parcel.readString()!!
      YearHighlights(year, rangeStart, rangeEnd, friendIds, sport)
    }

    // Ids 4–8 are resort cards. Their non-null asserts run only after every field is read, so a
    // null field fails after the whole record has been consumed.
    4 -> {
      val facets = parcel.createStringArrayList()
      val date = parcel.readString()
      // The stats object has no preceding null flag, so the writer must always write one at this
      // position.
      val payload = parcelableCreator<IxdaRiaStatTypes>().createFromParcel(parcel)
      val activityId = parcel.readString()
      val imageUri = parcel.readString()
      DayCard(facets!!, date!!, payload, activityId!!, imageUri!!)
    }

    5 -> {
      // friendId is the only string in this card passed on without a non-null assert.
      val friendId = parcel.readString()
      val samplePhotos = parcel.createStringArrayList()
      val summary = parcelableCreator<IxdaRiaStatTypes>().createFromParcel(parcel)
      val friendName = parcel.readString()
      val unitText = parcel.readString()
      FriendCard(friendId, samplePhotos!!, summary, friendName!!, unitText!!)
    }

    6 -> {
      val friendsText = parcel.readString()
      val samplePhotos = parcel.createStringArrayList()
      LifetimeCard(friendsText!!, samplePhotos!!)
    }

    7 -> {
      // The season id is a long here, while the trip id in id 8 is a string.
      val seasonId = parcel.readLong()
      val seasonText = parcel.readString()
      val imageUrls = parcel.createStringArrayList()
      val stats = parcelableCreator<IxdaRiaStatTypes>().createFromParcel(parcel)
      val resortImageUrl = parcel.readString()
      val selectedFriendName = parcel.readString()
      SeasonCard(seasonId, seasonText!!, imageUrls!!, stats, resortImageUrl!!, selectedFriendName!!)
    }

    8 -> {
      val tripId = parcel.readString()
      val titleText = parcel.readString()
      val images = parcel.createStringArrayList()
      val friendStats = parcelableCreator<IxdaRiaStatTypes>().createFromParcel(parcel)
      val selectedFriendId = parcel.readString()
      val selectedFriendName = parcel.readString()
      TripCard(tripId!!, titleText!!, images!!, friendStats, selectedFriendId!!, selectedFriendName!!)
    }

    else -> throw IllegalArgumentException("ParcelCreator has no id $id")
  }

  /**
   * Keep each id mapped to the same type that createFromParcel builds for it. As there, an id
   * with no branch throws.
   */
  @Suppress("UNCHECKED_CAST")
  override fun newArray(size: Int): Array<Any?> = when (id) {
    // The array is filled with nulls. Its element type must match the type createFromParcel builds
    // for the same id.
    0 -> arrayOfNulls<Center>(size) as Array<Any?>

    1 -> arrayOfNulls<GlobalSearchArgs>(size) as Array<Any?>

    2 -> arrayOfNulls<Preset>(size) as Array<Any?>

    4 -> arrayOfNulls<DayCard>(size) as Array<Any?>

    5 -> arrayOfNulls<FriendCard>(size) as Array<Any?>

    6 -> arrayOfNulls<LifetimeCard>(size) as Array<Any?>

    7 -> arrayOfNulls<SeasonCard>(size) as Array<Any?>

    8 -> arrayOfNulls<TripCard>(size) as Array<Any?>

    21 -> arrayOfNulls<Season>(size) as Array<Any?>

    22 -> arrayOfNulls<Year>(size) as Array<Any?>

    23 -> arrayOfNulls<SeasonHighlights>(size) as Array<Any?>

    24 -> arrayOfNulls<YearHighlights>(size) as Array<Any?>

    else -> throw IllegalArgumentException("ParcelCreator has no id $id")
  }
}
