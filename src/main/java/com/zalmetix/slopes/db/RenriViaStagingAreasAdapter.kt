/*
 * Stores a list of RenriVia.StagingArea values in one text column as JSON; SQLDelight calls encode
 * when writing and decode when reading.
 */
package com.zalmetix.slopes.db

import app.cash.sqldelight.ColumnAdapter
import com.zalmetix.slopes.db.vo.RenriVia
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RenriViaStagingAreasAdapter(
    moshi: Moshi
) : ColumnAdapter<List<RenriVia.StagingArea>, String> {

    /**
     * The element type is passed explicitly because List::class.java alone loses it to erasure,
     * and Moshi could then not build StagingArea objects.
     */
    private val jsonAdapter = moshi.adapter<List<RenriVia.StagingArea>>(
        Types.newParameterizedType(List::class.java, RenriVia.StagingArea::class.java)
    )

    override fun decode(databaseValue: String): List<RenriVia.StagingArea> {
        return when {
            databaseValue.isBlank() -> emptyList()
            else -> jsonAdapter.fromJson(databaseValue) ?: emptyList()
        }
    }

    override fun encode(value: List<RenriVia.StagingArea>): String = jsonAdapter.toJson(value)

}
