package app.onboarding

/** The state a friend request holder (app.ixdaria.FriendRequestHolder) keeps; no built line reads its members. */
interface ExportState
