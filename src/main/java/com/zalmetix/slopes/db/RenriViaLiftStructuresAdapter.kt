/*
 * Persists a list of RenriVia.LiftStructure values as one JSON array string in a SQLDelight text
 * column, with a Moshi list adapter handling both encoding and decoding.
 */
package com.zalmetix.slopes.db

import app.cash.sqldelight.ColumnAdapter
import com.zalmetix.slopes.db.vo.RenriVia
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class RenriViaLiftStructuresAdapter(moshi: Moshi) : ColumnAdapter<List<RenriVia.LiftStructure>, String> {
  private val jsonAdapter: JsonAdapter<List<RenriVia.LiftStructure>> = moshi.adapter(
      Types.newParameterizedType(
          List::class.java,
          RenriVia.LiftStructure::class.java,
      ),
  )

  override fun decode(databaseValue: String): List<RenriVia.LiftStructure> {
    // An empty or whitespace-only column gives an empty list without parsing, and a JSON null
    // falls back to an empty list through the elvis operator.
    if (databaseValue.isBlank()) {
      return emptyList()
    }
    return jsonAdapter.fromJson(databaseValue) ?: emptyList()
  }

  override fun encode(value: List<RenriVia.LiftStructure>): String = jsonAdapter.toJson(value)
}
