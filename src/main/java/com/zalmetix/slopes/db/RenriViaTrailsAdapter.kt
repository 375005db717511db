/*
 * Maps a text column holding a JSON array to a list of RenriVia.Trail values and back, with both
 * directions going through one Moshi adapter.
 */
package com.zalmetix.slopes.db

import app.cash.sqldelight.ColumnAdapter
import com.zalmetix.slopes.db.vo.RenriVia
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RenriViaTrailsAdapter(
    moshi: Moshi
) : ColumnAdapter<List<RenriVia.Trail>, String> {

    private val jsonAdapter = moshi.adapter<List<RenriVia.Trail>>(
        Types.newParameterizedType(List::class.java, RenriVia.Trail::class.java)
    )

    override fun decode(databaseValue: String): List<RenriVia.Trail> {
        return when {
            databaseValue.isBlank() -> emptyList()
            else -> jsonAdapter.fromJson(databaseValue) ?: emptyList()
        }
    }

    /**
     * An empty list encodes to "[]", which decode parses back to an empty list, so empty values
     * survive a round trip.
     */
    override fun encode(value: List<RenriVia.Trail>): String = jsonAdapter.toJson(value)

}
