/*
 * A CarouselPhoto backed by a local File is parcelled by writing the File as a Serializable and
 * rebuilding it through CREATOR.
 */
package com.zalmetix.slopes.photos

import android.os.Parcel
import android.os.Parcelable
import java.io.File

data class FilePhoto(val file: File) : CarouselPhoto() {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(file)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FilePhoto> {
            // The cast relies on the parcel having been written by writeToParcel, with the File as
            // its first value.
            override fun createFromParcel(parcel: Parcel) = FilePhoto(parcel.readSerializable() as File)

            override fun newArray(size: Int): Array<FilePhoto?> = arrayOfNulls(size)
        }
    }
}
