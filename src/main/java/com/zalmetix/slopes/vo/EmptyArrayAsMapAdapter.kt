/*
 * Lets a qualified string-to-double map also accept an empty JSON array or null, both read as an
 * empty map. For example, {"a":1} becomes {a=1.0} and [] becomes {}.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

// Set up an adapter for an empty array if received to return an empty map
class EmptyArrayAsMapAdapter {

    @FromJson
    @EmptyArrayAsMap
    fun fromJson(reader: JsonReader): Map<String, Double> {
        return when (reader.peek()) {
            JsonReader.Token.BEGIN_OBJECT -> {
                val map: MutableMap<String, Double> = mutableMapOf()
                reader.beginObject()
                while (reader.hasNext()) {
                    val key = reader.nextName()
                    // nextDouble fails on a non-numeric value, and a repeated name overwrites the
                    // earlier entry through put.
                    val value = reader.nextDouble()
                    map.put(key, value)
                }
                reader.endObject()

                map
            }
            JsonReader.Token.BEGIN_ARRAY -> {
                reader.beginArray()
                // Any element in the array, as in [1], is rejected rather than discarded.
                val arrayHasItems = reader.hasNext()
                if (arrayHasItems) {
                    throw JsonDataException("Expected empty array for breakdown")
                }
                reader.endArray()

                emptyMap()
            }
            JsonReader.Token.NULL -> {
                reader.nextNull<Any>()

                emptyMap()
            }
            else -> {
                throw JsonDataException("Expected a map or empty array for breakdown")
            }
        }
    }

    @ToJson
    fun toJson(@EmptyArrayAsMap map: Map<String, Double>): Map<String, Double> = map
}
