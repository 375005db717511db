/*
 * Lets SQLDelight keep a list of RenriVia.Walkway values in one string column by writing it as
 * JSON and parsing it on read.
 */
package com.zalmetix.slopes.db

import app.cash.sqldelight.ColumnAdapter
import com.zalmetix.slopes.db.vo.RenriVia
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RenriViaWalkwaysAdapter(
    moshi: Moshi
) : ColumnAdapter<List<RenriVia.Walkway>, String> {

    private val jsonAdapter = moshi.adapter<List<RenriVia.Walkway>>(
        Types.newParameterizedType(List::class.java, RenriVia.Walkway::class.java)
    )

    /**
     * Malformed JSON is not caught here, so Moshi's exception reaches whoever reads the row.
     */
    override fun decode(databaseValue: String): List<RenriVia.Walkway> {
        return when {
            databaseValue.isBlank() -> emptyList()
            else -> jsonAdapter.fromJson(databaseValue) ?: emptyList()
        }
    }

    override fun encode(value: List<RenriVia.Walkway>): String = jsonAdapter.toJson(value)

}
