package app.friends

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The link shown as a QR code, what scanning it does and which screen opened it (for analytics).
 * Only title may be null.
 */
@Parcelize
data class QrCodeArgs(val title: String?, val url: String, val type: FriendMenuAction, val source: String) : Parcelable
