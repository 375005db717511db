/*
 * Converts ServerEvent to and from a JSON object with the keys name, occurred_at and properties,
 * handing each value to an adapter taken from the given Moshi. fromJson accepts the keys in any
 * order, skips unknown ones and rejects a null or missing field; toJson writes all three keys in a
 * fixed order.
 */
package com.zalmetix.slopes.analytics

import com.mapbox.common.b_2
import java.time.Instant
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.Types
import jsonutil.JsonUtil

class ServerEventJsonAdapter(moshi : Moshi) : JsonAdapter<ServerEvent>() {
	/**
	 * The index of each name here is the number selectName returns for it, which the branches of
	 * fromJson match.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of(
			"name", "occurred_at", "properties"
	)

	private val stringAdapter: JsonAdapter<String> =
			moshi.adapter(String::class.java, emptySet(), "name")

	private val instantAdapter: JsonAdapter<Instant> =
			moshi.adapter(Instant::class.java, emptySet(), "occurredAt")

	private val mapAdapter: JsonAdapter<Map<String, String>> =
			moshi.adapter(Types.newParameterizedType(
					Map::class.java,
					String::class.java, String::class.java
			), emptySet(), "properties")

	override fun fromJson(reader: JsonReader): ServerEvent {
		var name: String? = null
		var occurredAt: Instant? = null
		var properties: Map<String, String>? = null
		reader.beginObject()

		while (reader.hasNext()) {
			// A key repeated in the input is read again and its last value wins.
			when (reader.selectName(options)) {
				-1 -> {
					// Unknown name: skip it together with its value
					reader.skipName()
					reader.skipValue()
				}
				// An explicit null fails at once; a key that never appears fails only after
				// endObject, in the constructor call.
				0 -> name = stringAdapter.fromJson(reader) ?: throw
						JsonUtil.unexpectedNull("name", "name", reader)

				1 -> occurredAt = instantAdapter.fromJson(reader) ?: throw
						JsonUtil.unexpectedNull("occurredAt", "occurred_at", reader)

				2 -> properties = mapAdapter.fromJson(reader) ?: throw
						JsonUtil.unexpectedNull("properties", "properties", reader)
			}
		}
		reader.endObject()
		return ServerEvent(
				name = name ?: throw JsonUtil.missingProperty("name", "name", reader),
				occurredAt = occurredAt ?: throw JsonUtil.missingProperty("occurredAt", "occurred_at", reader),
				properties = properties ?: throw JsonUtil.missingProperty("properties", "properties", reader)
		)
	}

	override fun toJson(writer: JsonWriter, value_: ServerEvent?) {
		// Null input is refused; a caller needing nulls must wrap this adapter with nullSafe().
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("name")
		stringAdapter.toJson(writer, value_.name)
		writer.name("occurred_at")
		instantAdapter.toJson(writer, value_.occurredAt)
		writer.name("properties")
		mapAdapter.toJson(writer, value_.properties)
		writer.endObject()
	}

	override fun toString(): String = b_2.i(33, "GeneratedJsonAdapter(ServerEvent)")
}
