package app.records

/**
 * The state of the user's premium access as AccessState carries it: subscribed until a time or
 * expired (SubscribedUntil, Expired).
 */
sealed class AppUtils
