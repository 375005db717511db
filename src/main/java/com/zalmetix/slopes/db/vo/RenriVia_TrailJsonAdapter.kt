/*
 * Converts a RenriVia.Trail to and from a JSON object of twelve keys, eight of which must be
 * present and non-null. fromJson routes each key through the options table into one of twelve
 * nullable locals. It builds the Trail after endObject, so a missing required key is reported only
 * once the object has been fully read. Several String keys share stringAdapter, and the optional
 * keys go through adapters typed as nullable whose results are stored unchecked. toJson writes
 * every key, optional ones included, in the same order as the options table.
 */
package com.zalmetix.slopes.db.vo

import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.DifficultyModel
import com.zalmetix.slopes.vo.LocalizedNames
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes RenriVia.Trail. Required keys: slopes_id, name, difficulty, piste:area,
 * piste:oneway, piste:type, line_string, polygon. Optional: localized_names, piste:gladed,
 * piste:siblings_slopes_ids, relations.
 */
class RenriVia_TrailJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RenriVia.Trail>() {
  /**
   * The when in fromJson depends on these positions, 0 to 11 in the order listed. A new key needs
   * a matching branch number, or its value lands in the wrong local.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("slopes_id", "name",
      "localized_names", "difficulty", "piste:area", "piste:oneway", "piste:type", "piste:gladed",
      "piste:siblings_slopes_ids", "relations", "line_string", "polygon")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Because this adapter is typed nullable, its result is stored without a null check, so
   * localized_names may be absent or an explicit null.
   */
  private val nullableLocalizedNamesAdapter: JsonAdapter<LocalizedNames?> =
      moshi.adapter(LocalizedNames::class.java, emptySet(), "localizedNames")

  private val difficultyAdapter: JsonAdapter<DifficultyModel.Difficulty> =
      moshi.adapter(DifficultyModel.Difficulty::class.java, emptySet(), "difficulty")

  /**
   * This looks up the same String type, with no qualifiers, as stringAdapter. Only the call sites
   * differ: results from this one are kept even when they are null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "pisteGladed")

  /**
   * It is shared by piste:siblings_slopes_ids and relations, which are both optional lists of
   * strings.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "siblings")

  private val listOfLocationCoordinate2DAdapter:
      JsonAdapter<List<LocationCoordinate2D>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LocationCoordinate2D::class.java),
      emptySet(), "lineString")

  private val listOfListOfLocationCoordinate2DAdapter:
      JsonAdapter<List<List<LocationCoordinate2D>>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Types.newParameterizedType(List::class.java, LocationCoordinate2D::class.java)), emptySet(),
      "polygon")

  /**
   * The capacity of 37 is one more than the 36 characters appended: 21 for the prefix, 14 for
   * RenriVia.Trail and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("RenriVia.Trail").append(')') }

  override fun fromJson(reader: JsonReader): RenriVia.Trail {
    var id: String? = null
    var _name: String? = null
    var localizedNames: LocalizedNames? = null
    var difficulty: DifficultyModel.Difficulty? = null
    var pisteArea: String? = null
    var pisteOneWay: String? = null
    var pisteType: String? = null
    var pisteGladed: String? = null
    var siblings: List<String>? = null
    var relations: List<String>? = null
    var lineString: List<LocationCoordinate2D>? = null
    var polygon: List<List<LocationCoordinate2D>>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "slopes_id",
            reader)
        // The value is stored in the local _name, and the error message uses that property name
        // together with the JSON key name.
        1 -> _name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("_name", "name",
            reader)
        // An explicit null here also overwrites any value read from an earlier duplicate
        // localized_names key.
        2 -> localizedNames = nullableLocalizedNamesAdapter.fromJson(reader)
        // Whatever adapter Moshi supplies for DifficultyModel.Difficulty decides how unknown
        // values are handled. This line only rejects a null result.
        3 -> difficulty = difficultyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("difficulty",
            "difficulty", reader)
        // piste:area, piste:oneway and piste:type are all kept as plain strings, so any string
        // content passes and only null is refused.
        4 -> pisteArea = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("pisteArea", "piste:area", reader)
        5 -> pisteOneWay = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("pisteOneWay", "piste:oneway", reader)
        6 -> pisteType = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("pisteType", "piste:type", reader)
        // Unlike the other piste keys, piste:gladed may be null or absent, and in either case it
        // stays null.
        7 -> pisteGladed = nullableStringAdapter.fromJson(reader)
        8 -> siblings = nullableListOfStringAdapter.fromJson(reader)
        9 -> relations = nullableListOfStringAdapter.fromJson(reader)
        10 -> lineString = listOfLocationCoordinate2DAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("lineString", "line_string", reader)
        11 -> polygon = listOfListOfLocationCoordinate2DAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("polygon", "polygon", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Optional properties pass through unchanged, so an absent key gives null rather than an empty
    // list or a default value.
    return RenriVia.Trail(
        id = id ?: throw Util.missingProperty("id", "slopes_id", reader),
        _name = _name ?: throw Util.missingProperty("_name", "name", reader),
        localizedNames = localizedNames,
        difficulty = difficulty ?: throw Util.missingProperty("difficulty", "difficulty", reader),
        pisteArea = pisteArea ?: throw Util.missingProperty("pisteArea", "piste:area", reader),
        pisteOneWay = pisteOneWay ?: throw Util.missingProperty("pisteOneWay", "piste:oneway",
            reader),
        pisteType = pisteType ?: throw Util.missingProperty("pisteType", "piste:type", reader),
        pisteGladed = pisteGladed,
        siblings = siblings,
        relations = relations,
        lineString = lineString ?: throw Util.missingProperty("lineString", "line_string", reader),
        polygon = polygon ?: throw Util.missingProperty("polygon", "polygon", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RenriVia.Trail?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("slopes_id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_._name)
    // Null optional values are still handed to their adapters after the key has been named.
    // Whether a null then appears in the output is left to the adapter and the writer.
    writer.name("localized_names")
    nullableLocalizedNamesAdapter.toJson(writer, value_.localizedNames)
    writer.name("difficulty")
    difficultyAdapter.toJson(writer, value_.difficulty)
    writer.name("piste:area")
    stringAdapter.toJson(writer, value_.pisteArea)
    writer.name("piste:oneway")
    stringAdapter.toJson(writer, value_.pisteOneWay)
    writer.name("piste:type")
    stringAdapter.toJson(writer, value_.pisteType)
    writer.name("piste:gladed")
    nullableStringAdapter.toJson(writer, value_.pisteGladed)
    writer.name("piste:siblings_slopes_ids")
    nullableListOfStringAdapter.toJson(writer, value_.siblings)
    writer.name("relations")
    nullableListOfStringAdapter.toJson(writer, value_.relations)
    writer.name("line_string")
    listOfLocationCoordinate2DAdapter.toJson(writer, value_.lineString)
    writer.name("polygon")
    listOfListOfLocationCoordinate2DAdapter.toJson(writer, value_.polygon)
    writer.endObject()
  }
}
