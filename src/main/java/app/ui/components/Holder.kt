/*
 * Pairs an optional url with an initials string.
 */
package app.ui.components

data class Holder(val url: String?, val initials: String)
