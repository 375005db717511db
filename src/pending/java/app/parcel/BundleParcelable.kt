/*
 * Carries a single Bundle through a Parcel as a header-framed block that holds the bundle as field
 * 1, read back through ParcelCreator with kind 6.
 */
package app.parcel

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelCreator
import app.parcelwriter.LiftMatcher
import app.safeparcel.ParcelableBase
import kotlin.jvm.JvmField

class BundleParcelable(
    val requestBundle: Bundle
) : ParcelableBase() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // beginHeader returns the start position that finishHeader needs to close the block, so
        // the bundle must be written between these two calls.
        val start = LiftMatcher.beginHeader(dest, 20293)
        LiftMatcher.writeBundle(dest, 1, requestBundle)
        LiftMatcher.finishHeader(dest, start)
    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<BundleParcelable> = ParcelCreator(6)
    }
}
