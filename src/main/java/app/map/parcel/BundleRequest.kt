/*
 * Wraps a Bundle as a safe-parcelable request. writeToParcel stores the bundle as field 1 inside a
 * SlopesUtils begin/end block, and reading back goes through CREATOR.
 */
package app.map.parcel

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.edit.HighlightsUiState
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import app.slopes.util.SlopesUtils

public class BundleRequest(public val requestBundle: Bundle) : AbstractSafeParcelable() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The position returned by beginWrite is handed to endWrite, so any further field must be
        // written between these two calls.
        SlopesUtils.beginWrite(dest, 20293).also { dataSizeStartPos ->
            SlopesUtils.writeBundle(dest, 1, requestBundle)
            SlopesUtils.endWrite(dest, dataSizeStartPos)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<BundleRequest> = HighlightsUiState(26) as Parcelable.Creator<BundleRequest>
    }
}
