/*
 * Holds an id together with its resort and MappingSource as one immutable value.
 */
package app.activity3

import app.resort.map.MappingSource

data class SelectById(
    public val id: String,
    public val resort: String,
    public val source: MappingSource,
)
