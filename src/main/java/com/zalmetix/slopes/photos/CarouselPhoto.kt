/*
 * Models a carousel photo that comes either from Google Photos by URL or from a local file, with
 * each kind written to and read from a Parcel by hand.
 */
package com.zalmetix.slopes.photos

import android.os.Parcel
import android.os.Parcelable
import java.io.File
import java.time.LocalDate

sealed class CarouselPhoto : Parcelable {
    data class Google(
        val imageUrl: String,
        val productUrl: String,
        val localDate: LocalDate?,
    ) : CarouselPhoto() {


        override fun describeContents(): Int {
            return 0
        }

        /**
         * Fields are written in a fixed order, and createFromParcel must read them back in that
         * same order; a null localDate is written as a null serializable.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(imageUrl)
            parcel.writeString(productUrl)
            parcel.writeSerializable(localDate)
        }

        /**
         * The companion must be named CREATOR so that Android can find it when it rebuilds the
         * object from a Parcel.
         */
        companion object CREATOR : Parcelable.Creator<Google> {
            override fun createFromParcel(parcel: Parcel): Google {
                return Google(
                    // Use non-null assertions here, since if above never saved a null, reading one back
                    // would only be the result of a programming error.
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readSerializable() as LocalDate?,
                )
            }

            override fun newArray(size: Int): Array<Google?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Local(
        val file: File,
    ) : CarouselPhoto() {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The File goes through Java serialization, so only its path is stored, not the file's
         * contents.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeSerializable(file)
        }

        companion object CREATOR : Parcelable.Creator<Local> {
            override fun createFromParcel(parcel: Parcel): Local {
                return Local(parcel.readSerializable() as File)
            }

            override fun newArray(size: Int): Array<Local?> {
                return arrayOfNulls(size)
            }
        }
    }
}
