/*
 * Wraps one tag string in a value type that compares by content.
 */
package app.model

data class Tag(val tag: String)
