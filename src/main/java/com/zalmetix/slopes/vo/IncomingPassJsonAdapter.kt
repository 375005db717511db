/*
 * Converts IncomingPass objects to and from JSON objects with the keys id, product_id and
 * product_name, all read and written as strings through one shared Moshi string adapter. fromJson
 * stores each field in a nullable local as it walks the object's keys, then builds the value only
 * after the object closes, so every field must have been seen with a non-null value. toJson writes
 * the three keys in a fixed order and rejects a null value.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class IncomingPassJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<IncomingPass>() {
  /**
   * Key order here fixes the indexes selectName returns: 0 is id, 1 is product_id, 2 is
   * product_name, and any other key gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "product_id", "product_name")

  /**
   * One adapter serves all three string fields; the name passed is only the field Moshi reports if
   * it cannot find an adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "identifier")

  public override fun fromJson(reader: JsonReader): IncomingPass {
    var identifier: String? = null
    var productId: String? = null
    var productName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a present key throws at once rather than waiting for the missing check;
        // a repeated key simply overwrites the earlier value.
        0 -> identifier = stringAdapter.fromJson(reader) ?: throw unexpectedNull("identifier", "id",
            reader)
        1 -> productId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("productId",
            "product_id", reader)
        2 -> productName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("productName",
            "product_name", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue moves the reader past the unknown key's whole value, including any nested
          // object or array, before the next hasNext check.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each ?: throw reports the first absent field by both its Kotlin and JSON name, checked in
    // the order id, product_id, product_name.
    return IncomingPass(
        identifier = identifier ?: throw missingProperty("identifier", "id", reader),
        productId = productId ?: throw missingProperty("productId", "product_id", reader),
        productName = productName ?: throw missingProperty("productName", "product_name", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: IncomingPass?) {
    if (value_ == null) {
      // Callers that need null support wrap this adapter with nullSafe(), which writes JSON null
      // itself before this method is reached.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.identifier)
    writer.name("product_id")
    stringAdapter.toJson(writer, value_.productId)
    writer.name("product_name")
    stringAdapter.toJson(writer, value_.productName)
    writer.endObject()
  }

  /**
   * The capacity 34 is the exact length of the result: 21 characters for the prefix, 12 for
   * IncomingPass and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("IncomingPass").append(')') }
}
