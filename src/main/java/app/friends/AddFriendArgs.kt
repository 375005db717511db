package app.friends

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Only url goes into the parcel: the friend invite link the sheet was opened for.
 */
@Parcelize
data class AddFriendArgs(val url: String) : Parcelable
