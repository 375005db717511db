/*
 * An immutable pair of collective id and name, compared by both fields.
 */
package app.resorts

data class CollectiveQuery(val id: String, val name: String)
