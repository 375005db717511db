/*
 * Inline value class giving focus strings their own type, kept apart from other plain strings.
 */
package app.slopes.map

@JvmInline
value class FocusId(val value: String)
