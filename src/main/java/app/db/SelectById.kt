/*
 * Groups a non-null id and resort string with a MapSource for selecting a single record.
 */
package app.db

import app.resort.model.MapSource

data class SelectById(
    val id: String,
    val resort: String,
    val source: MapSource,
)
