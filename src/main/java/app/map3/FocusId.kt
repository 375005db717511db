/*
 * Gives focus key strings their own type as an inline value class.
 */
package app.map3

@JvmInline
value class FocusId(val value: String)
