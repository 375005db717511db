package app.records

/**
 * The state of the user's premium access as AccessState carries it: subscribed, on a trial or on
 * temporary access until a time, expired, or cleared (SubscribedUntil, TrialAccess,
 * TemporaryAccess, Expired, ClearedState). Abstract rather than sealed: ClearedState is a Java
 * class.
 */
abstract class AppUtils
