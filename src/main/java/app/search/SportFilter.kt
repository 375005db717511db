/*
 * Wraps a SportType as a SearchFilter, compared by value as data.
 */
package app.search

import app.records.SportType

data class Sport(val sport: SportType) : SearchFilter
