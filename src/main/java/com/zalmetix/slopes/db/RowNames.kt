// Rows of the database's queries under the names this package's callers import them by.
package com.zalmetix.slopes.db

/** A location's visit count between two dates (topLocationStatsBetweenDates). */
typealias TopLocationStatsBetweenDates = app.db.TopLocationStatsBetweenDates
