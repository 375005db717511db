package app.search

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
   * reordering either side misreads every later field. The other ids (types or parsers not in the
   * build yet) wait in ParcelCreator.2.kt; such an id throws.
   */
  override fun createFromParcel(parcel: Parcel): Any? = when (id) {
    0 -> {
      val latitude = parcel.readDouble()
      val longitude = parcel.readDouble()
      Center(latitude, longitude)
    }

    4 -> {
      // Wire order differs from constructor parameter order here and in the other card branches.
      // Match the writer's order, not the constructor's.
      val facets = parcel.createStringArrayList()
      val date = parcel.readString()
      val payload = parcelableCreator<IxdaRiaStatTypes>().createFromParcel(parcel)
      val activityId = parcel.readString()
      val imageUri = parcel.readString()
      DayCard(facets!!, date!!, payload, activityId!!, imageUri!!)
    }

    5 -> {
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

    else -> throw IllegalArgumentException("ParcelCreator id $id is not in the build")
  }

  /**
   * Keep each id mapped to the same type that createFromParcel builds for it. As there, an id
   * that is not in the build throws.
   */
  @Suppress("UNCHECKED_CAST")
  override fun newArray(size: Int): Array<Any?> = when (id) {
    0 -> arrayOfNulls<Center>(size) as Array<Any?>

    4 -> arrayOfNulls<DayCard>(size) as Array<Any?>

    5 -> arrayOfNulls<FriendCard>(size) as Array<Any?>

    6 -> arrayOfNulls<LifetimeCard>(size) as Array<Any?>

    7 -> arrayOfNulls<SeasonCard>(size) as Array<Any?>

    8 -> arrayOfNulls<TripCard>(size) as Array<Any?>

    else -> throw IllegalArgumentException("ParcelCreator id $id is not in the build")
  }
}
