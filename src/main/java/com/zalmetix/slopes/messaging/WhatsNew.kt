/*
 * Bundles a release version with four Android resource ids for one feature announcement, and makes
 * it Parcelable. writeToParcel and Creator.createFromParcel must use the same field order: version
 * first, then icon, tint, title and description.
 */
package com.zalmetix.slopes.messaging

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zalmetix.slopes.util.Version

data class WhatsNew(
    val version: Version,
    @DrawableRes val iconRes: Int,
    @ColorRes val iconTintColor: Int,
    @StringRes val titleRes: Int,
    @StringRes val descriptionRes: Int
 ) : Parcelable {
     class Creator : Parcelable.Creator<WhatsNew> {
         override fun createFromParcel(parcel: Parcel): WhatsNew {
             // The !! throws if the parcel holds a null version; writeToParcel never writes one,
             // because version cannot be null.
             return WhatsNew(
                 version = parcel.readParcelable<Version>(WhatsNew::class.java.classLoader)!!,
                 iconRes = parcel.readInt(),
                 iconTintColor = parcel.readInt(),
                 titleRes = parcel.readInt(),
                 descriptionRes = parcel.readInt()
             )
         }

         override fun newArray(size: Int): Array<WhatsNew?> {
             return Array(size) { null }
         }
     }

     override fun writeToParcel(dest: Parcel, flags: Int) {
         dest.writeParcelable(version, flags)
         dest.writeInt(iconRes)
         dest.writeInt(iconTintColor)
         dest.writeInt(titleRes)
         dest.writeInt(descriptionRes)
     }

     override fun describeContents(): Int = 0

     companion object {
         @JvmField
         val CREATOR: Parcelable.Creator<WhatsNew> = Creator()
     }
}
