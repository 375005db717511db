/*
 * Carries an action string, an extra string and a shareLocation flag through a Parcel so they can
 * be acted on after sign-in. writeToParcel writes action, extra, then the flag as 1 or 0, and
 * CREATOR reads them back in that same order, so changing one side without the other misaligns the
 * fields.
 */
package com.zalmetix.slopes

import android.os.Parcel
import android.os.Parcelable

/**
 * An action to be performed after the user signs in.
 */
data class PostSignInAction(
    val action: String,
    val extra: String,
    val shareLocation: Boolean = false
) : Parcelable {
    
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PostSignInAction> = object : Parcelable.Creator<PostSignInAction> {
            override fun createFromParcel(source: Parcel): PostSignInAction =
                PostSignInAction(source.readString()!!, source.readString()!!, source.readInt() != 0)

            override fun newArray(size: Int): Array<PostSignInAction?> = arrayOfNulls(size)
        }
    }
    
    override fun describeContents(): Int {
        return 0
    }
    
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.action)
        dest.writeString(this.extra)
        dest.writeInt(if (this.shareLocation) 1 else 0)
    }
}
