/*
 * Holds a reference to the Activity2 constructor, typed as Any.
 */
package app.db

internal val ActivityCtorRef: Any = ::Activity2
