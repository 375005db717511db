/*
 * Carries a single URL as Parcelable screen arguments; equality, hashCode and toString use only
 * url, as a data class would.
 */
package app.dispatch3

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator

class RedeemCodeArgs(val url: String) : Parcelable {

   /**
    * The parcel holds no file descriptors, so no content flags are set.
    */
   override fun describeContents(): Int {
      return 0
   }

   override fun equals(other: Any?): Boolean {
      if (this === other) {
         return true
      } else if (other !is RedeemCodeArgs) {
         return false
      } else {
         return this.url == other.url
      }
   }

   override fun hashCode(): Int {
      return this.url.hashCode()
   }

   override fun toString(): String {
      return "RedeemCodeArgs(url=${this.url})"
   }

   /**
    * Writes url as the only parcel entry, so the reading side must read exactly one string.
    */
   override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(this.url)
   }

   companion object {
      @Suppress("UNCHECKED_CAST")
      @JvmField
      val CREATOR: Parcelable.Creator<RedeemCodeArgs> = ParcelCreator(15) as Parcelable.Creator<RedeemCodeArgs>
   }
}
