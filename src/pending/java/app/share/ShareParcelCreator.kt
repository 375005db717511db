package app.share

import android.os.Parcel
import android.os.Parcelable
import app.ixdaria.IxdaRiaStatTypes
import app.health.parcel.ProtoStorage
import app.health.parcel.ProtoDecoder
import app.health.parcel.ProtoRequest
import app.model.Hemisphere
import app.season.SeasonArgs
import app.season.SeasonRangeArgs
import app.season.YearArgs
import app.season.YearRangeArgs
import com.zalmetix.slopes.PostSignInAction
import java.time.Instant

// Creates the parcelable selected by [type].
class ShareParcelCreator(val type: Int) : Parcelable.Creator<Any?> {

    /**
     * Each branch must read fields in exactly the order the matching writer wrote them. One
     * misplaced read shifts every later field and corrupts the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): Any? = when (type) {
        // Field order here: a long, a string, a string list, the stat types, then two strings.
        0 -> Season(
            parcel.readLong(), parcel.readString(), parcel.createStringArrayList(),
            IxdaRiaStatTypes.CREATOR.createFromParcel(parcel), parcel.readString(), parcel.readString()
        )
        1 -> Trip(
            parcel.readString(), parcel.readString(), parcel.createStringArrayList(),
            IxdaRiaStatTypes.CREATOR.createFromParcel(parcel), parcel.readString(), parcel.readString()
        )
        2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27 -> throw IllegalArgumentException("ShareParcelCreator kind ${type} waits in ShareParcelCreator.2.kt")
        // A null or unknown enum name throws here, and the rest of the parcel is not read.
        12 -> SeasonArgs(parcel.readInt(), parcel.readInt(), Hemisphere.valueOf(parcel.readString()!!))
        13 -> YearArgs(parcel.readInt())
        14 -> SeasonRangeArgs(
            parcel.readInt(), parcel.readInt(), Hemisphere.valueOf(parcel.readString()!!),
            parcel.readSerializable() as Instant?, parcel.readSerializable() as Instant?,
            parcel.createStringArrayList(), parcel.readString()
        )
        15 -> YearRangeArgs(
            parcel.readInt(), parcel.readSerializable() as Instant?,
            parcel.readSerializable() as Instant?, parcel.createStringArrayList(), parcel.readString()
        )
        28 -> {
            // Storage 0 means the bytes are inline, and 1 means they are read through
            // ProtoStorage. Any other value throws IllegalArgumentException.
            val storage = parcel.readInt()
            if (storage != 0) {
                if (storage != 1) {
                    throw IllegalArgumentException("Unknown storage: $storage")
                }
                ProtoStorage.readShared(parcel, ProtoDecoder(1, 0))
            } else {
                val bytes = parcel.createByteArray()
                // A null byte array yields a null result instead of an error.
                if (bytes == null) {
                    null
                } else {
                    val proto = androidx.health.platform.client.proto.H_2.v(bytes)
                    // The second argument is null when t reports the field as absent.
                    com.bumptech.glide.d_2.m(proto.r(), if (proto.t()) proto.s() else null)
                }
            }
        }
        else -> PostSignInAction(parcel.readString(), parcel.readString(), parcel.readInt() != 0)
    }

    /**
     * Must list the same index-to-class mapping as createFromParcel.
     */
    override fun newArray(size: Int): Array<out Any?> = when (type) {
        0 -> arrayOfNulls<Season>(size)
        1 -> arrayOfNulls<Trip>(size)
        2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27 -> throw IllegalArgumentException("ShareParcelCreator kind ${type} waits in ShareParcelCreator.2.kt")
        12 -> arrayOfNulls<SeasonArgs>(size)
        13 -> arrayOfNulls<YearArgs>(size)
        14 -> arrayOfNulls<SeasonRangeArgs>(size)
        15 -> arrayOfNulls<YearRangeArgs>(size)
        // Index 28 allocates a ProtoRequest array whatever branch createFromParcel took.
        28 -> arrayOfNulls<ProtoRequest>(size)
        else -> arrayOfNulls<PostSignInAction>(size)
    }
}
