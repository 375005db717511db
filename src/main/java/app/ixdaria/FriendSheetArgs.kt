package app.ixdaria

/** The add-a-friend and QR code sheets' arguments and state, under the names this package's callers use. */
typealias AddFriendArgs = app.friends.AddFriendArgs
typealias QrCodeArgs = app.friends.QrCodeArgs
typealias QrCodeState = app.friends.QrCodeState
typealias AddFriendState = app.friends.AddFriendState
