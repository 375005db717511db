package app.ixdaria

/** The add-a-friend and QR code sheets, under the names this package's callers use. */
typealias AddFriendDialogFragment = app.friends.AddFriendDialogFragment
typealias QrCodeDialogFragment = app.friends.QrCodeDialogFragment
