/*
 * Converts a list of RenriVia.Rope values to and from a JSON text column for SQLDelight, using one
 * Moshi adapter built per instance.
 */
package com.zalmetix.slopes.db

import app.cash.sqldelight.ColumnAdapter
import com.zalmetix.slopes.db.vo.RenriVia
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RenriViaRopesAdapter(
    moshi: Moshi
) : ColumnAdapter<List<RenriVia.Rope>, String> {

    private val jsonAdapter = moshi.adapter<List<RenriVia.Rope>>(
        Types.newParameterizedType(List::class.java, RenriVia.Rope::class.java)
    )

    /**
     * Blank text, or JSON that parses to null, yields an empty list, so callers never receive
     * null.
     */
    override fun decode(databaseValue: String): List<RenriVia.Rope> {
        return when {
            databaseValue.isBlank() -> emptyList()
            else -> jsonAdapter.fromJson(databaseValue) ?: emptyList()
        }
    }

    override fun encode(value: List<RenriVia.Rope>): String = jsonAdapter.toJson(value)

}
