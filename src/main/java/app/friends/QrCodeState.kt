/*
 * Holds the QR sheet's state: an optional title, the url to encode, the action type that picks the
 * message, and the source.
 */
package app.friends

import com.airbnb.mvrx.MavericksState

data class QrCodeState(
    val title: String? = null,
    val url: String = "",
    val type: FriendMenuAction = FriendMenuAction.ADD_AS_FRIEND,
    val source: String = ""
) : MavericksState {
    /**
     * Copies QrCodeArgs field for field.
     */
    constructor(args: QrCodeArgs) : this(args.title, args.url, args.type, args.source)
}
