/*
 * Rebuilds one of several parcelable classes from a Parcel, and the type number given at
 * construction picks which class createFromParcel reads and which array newArray makes. Fields are
 * read in a fixed order, so each class's writer must write them in that same order. Types 2 to 9
 * and 16 to 28 throw. Any type not listed, including negatives, falls through to PostSignInAction,
 * whose last field is an int read as a Boolean, true when nonzero.
 */
package app.share

import android.os.Parcel
import android.os.Parcelable
import app.ixdaria.IxdaRiaStatTypes
import app.model.Hemisphere
import app.model2.SeasonDuration
import app.model2.SeasonPopup
import app.model2.YearDuration
import app.model2.YearPopup
import app.trip.ui.InviteToTripArgs
import app.trip.ui.JoinTripArgs
import com.zalmetix.slopes.PostSignInAction
import java.time.Instant
import kotlinx.parcelize.parcelableCreator

// Creates the parcelable selected by [type].
class ShareParcelCreator(val type: Int) : Parcelable.Creator<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): Any? = when (type) {
        // Reads a long, a string, a string list, the stat types through their generated creator,
        // then two strings; a null string or list throws NullPointerException at the !!.
        0 -> Season(
            parcel.readLong(), parcel.readString()!!, parcel.createStringArrayList()!!,
            parcelableCreator<IxdaRiaStatTypes>().createFromParcel(parcel), parcel.readString()!!, parcel.readString()!!
        )
        1 -> Trip(
            parcel.readString()!!, parcel.readString()!!, parcel.createStringArrayList()!!,
            parcelableCreator<IxdaRiaStatTypes>().createFromParcel(parcel), parcel.readString()!!, parcel.readString()!!
        )
        2, 3, 4, 5, 6, 7, 8, 9, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28 -> throw IllegalArgumentException("ShareParcelCreator has no kind ${type}")
        10 -> InviteToTripArgs(parcel.readString()!!)
        11 -> JoinTripArgs(parcel.readString()!!)
        // Hemisphere is stored by enum name; an unknown name makes valueOf throw
        // IllegalArgumentException.
        12 -> SeasonPopup(parcel.readInt(), parcel.readInt(), Hemisphere.valueOf(parcel.readString()!!))
        13 -> YearPopup(parcel.readInt())
        // Both Instants come back through Java serialization; any other stored type fails the cast
        // with ClassCastException.
        14 -> SeasonDuration(
            parcel.readInt(), parcel.readInt(), Hemisphere.valueOf(parcel.readString()!!),
            parcel.readSerializable() as Instant, parcel.readSerializable() as Instant,
            parcel.createStringArrayList()!!, parcel.readString()!!
        )
        15 -> YearDuration(
            parcel.readInt(), parcel.readSerializable() as Instant,
            parcel.readSerializable() as Instant, parcel.createStringArrayList()!!, parcel.readString()!!
        )
        else -> PostSignInAction(parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0)
    }

    override fun newArray(size: Int): Array<out Any?> = when (type) {
        // Mirrors the mapping in createFromParcel; for type 12 and size 3 it returns an array of
        // three nulls typed as SeasonPopup.
        0 -> arrayOfNulls<Season>(size)
        1 -> arrayOfNulls<Trip>(size)
        2, 3, 4, 5, 6, 7, 8, 9, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28 -> throw IllegalArgumentException("ShareParcelCreator has no kind ${type}")
        10 -> arrayOfNulls<InviteToTripArgs>(size)
        11 -> arrayOfNulls<JoinTripArgs>(size)
        12 -> arrayOfNulls<SeasonPopup>(size)
        13 -> arrayOfNulls<YearPopup>(size)
        14 -> arrayOfNulls<SeasonDuration>(size)
        15 -> arrayOfNulls<YearDuration>(size)
        else -> arrayOfNulls<PostSignInAction>(size)
    }
}
