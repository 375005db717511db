/*
 * Exposes the OfflineMap constructor as a function reference that callers invoke.
 */
package app.activity3

object TimedEntryConstructorRef {
    val CONSTRUCTOR_REF = ::OfflineMap
}
