/*
 * Sort option for a country: code, optional name, day count.
 */
package app.summary

data class Country(val code: String, val name: String?, val days: Long) : ResortSortOption()
