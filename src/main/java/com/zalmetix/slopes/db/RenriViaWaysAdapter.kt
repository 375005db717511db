/*
 * Serializes a list of RenriVia.Way values to JSON for a text column and restores it on read,
 * using a Moshi adapter for the parameterized List type.
 */
package com.zalmetix.slopes.db

import app.cash.sqldelight.ColumnAdapter
import com.zalmetix.slopes.db.vo.RenriVia
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RenriViaWaysAdapter(
    moshi: Moshi
) : ColumnAdapter<List<RenriVia.Way>, String> {

    private val jsonAdapter = moshi.adapter<List<RenriVia.Way>>(
        Types.newParameterizedType(List::class.java, RenriVia.Way::class.java)
    )

    /**
     * An empty or whitespace-only column decodes to an empty list without calling Moshi.
     */
    override fun decode(databaseValue: String): List<RenriVia.Way> {
        return when {
            databaseValue.isBlank() -> emptyList()
            else -> jsonAdapter.fromJson(databaseValue) ?: emptyList()
        }
    }

    override fun encode(value: List<RenriVia.Way>): String = jsonAdapter.toJson(value)

}
