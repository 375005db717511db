/*
 * Converts a list of RenriVia.Zone values to a JSON string for SQLDelight storage and parses that
 * string back into the list on read.
 */
package com.zalmetix.slopes.db

import app.cash.sqldelight.ColumnAdapter
import com.zalmetix.slopes.db.vo.RenriVia
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RenriViaZonesAdapter(
    moshi: Moshi
) : ColumnAdapter<List<RenriVia.Zone>, String> {

    private val jsonAdapter = moshi.adapter<List<RenriVia.Zone>>(
        Types.newParameterizedType(List::class.java, RenriVia.Zone::class.java)
    )

    /**
     * fromJson returns null for the literal text "null", and the elvis operator turns that into an
     * empty list.
     */
    override fun decode(databaseValue: String): List<RenriVia.Zone> {
        return when {
            databaseValue.isBlank() -> emptyList()
            else -> jsonAdapter.fromJson(databaseValue) ?: emptyList()
        }
    }

    override fun encode(value: List<RenriVia.Zone>): String = jsonAdapter.toJson(value)

}
