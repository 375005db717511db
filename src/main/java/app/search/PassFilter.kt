/*
 * Pairs a pass id with its name as a value-compared data class.
 */
package app.search

data class PassFilter(val id: String, val name: String)
