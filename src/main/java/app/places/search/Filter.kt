/*
 * Holds an identifier and a display name for one filter entry.
 */
package app.places.search

data class Filter(val id: String, val name: String)
