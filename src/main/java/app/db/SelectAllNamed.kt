/*
 * Holds one row pairing a non-null string id with its name.
 */
package app.db

data class SelectAllNamed(val id: String, val name: String)
