/*
 * Carries a resort choice as flat nullable fields through an Android Parcel so it can travel in
 * screen arguments. writeToParcel emits the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in exactly that order. Any added, removed or reordered
 * field must therefore change both sides together.
 */
package com.zalmetix.slopes.ui.logbook

import android.os.Parcel
import android.os.Parcelable
import java.time.Instant

/**
 * Every field is nullable, and SelectResortState builds a LocationSelection from these fields only
 * when the six it needs are all present.
 */
data class SelectResortArgs(
    val selected: Boolean?,
    val id: String?,
    val name: String?,
    val locationName: String?,
    val latitude: Double?,
    val longitude: Double?,
    val distance: Double?,
    val logoUrl: String?,
    val country: String?,
    val adminArea: String?,
    val partOf: String?,
    val useGroupNaming: Boolean?,
    val closedOn: Instant?
) : Parcelable {

    // Nullable primitives are stored as a presence flag followed by the value
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readSerializable() as Instant?
    )

    /**
     * Each nullable number or boolean gets an int flag first. For example, latitude 46.5 writes 1
     * then 46.5, while a null latitude writes only 0, so the reader knows whether to call
     * readDouble. Strings go straight through writeString.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (selected == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Booleans are stored as ints, 1 for true and 0 for false, to match readInt() != 0 on
            // the read side.
            dest.writeInt(if (selected) 1 else 0)
        }
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(locationName)
        if (latitude == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(latitude)
        }
        if (longitude == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(longitude)
        }
        if (distance == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(distance)
        }
        dest.writeString(logoUrl)
        dest.writeString(country)
        dest.writeString(adminArea)
        dest.writeString(partOf)
        if (useGroupNaming == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (useGroupNaming) 1 else 0)
        }
        // The Instant goes last as a Serializable and is read back with readSerializable and a
        // cast.
        dest.writeSerializable(closedOn)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SelectResortArgs> = object : Parcelable.Creator<SelectResortArgs> {
            override fun createFromParcel(parcel: Parcel): SelectResortArgs {
                return SelectResortArgs(parcel)
            }

            override fun newArray(size: Int): Array<SelectResortArgs?> {
                return arrayOfNulls(size)
            }
        }
    }
}
