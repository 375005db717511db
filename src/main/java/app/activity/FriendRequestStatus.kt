package app.activity

/**
 * What a friend request came to: the two are FRIENDS now (the other user had asked too), or the
 * request is REQUESTED and waits for the other user.
 */
enum class FriendRequestStatus {
    FRIENDS,
    REQUESTED,
}
