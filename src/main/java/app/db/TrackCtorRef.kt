/*
 * Holds a reference to the ActivitySeasonRow constructor, typed as Any.
 */
package app.db

internal val TrackCtorRef: Any = ::ActivitySeasonRow
