/*
 * Holds a key with an optional label and an optional untyped list of items.
 */
package app.meltavio

class KeyedEntries(val key: String, val label: String?, val items: List<*>?)
