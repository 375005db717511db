/*
 * Pairs an optional JoinMode section with the untyped items listed under it.
 */
package app.library

data class LibraryGroup(val section: JoinMode?, val items: List<Any>)
