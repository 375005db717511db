/*
 * Pairs a non-null id with the resort it belongs to.
 */
package app.db

data class SelectIdsWithResorts(
    val id: String,
    val resort: String
)
