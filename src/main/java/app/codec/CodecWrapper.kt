package app.codec

import app.cash.sqldelight.ColumnAdapter
import app.db.ColumnAdapterGroup
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.zalmetix.slopes.location.LocationCoordinate2D
import okio.Buffer

/**
 * Two roles of the database. Built on a Moshi instance it is the column adapter of a JSON list
 * (a lift's pivots, a resort's bounds and smart reminder points): coordinates are written as
 * {"lat", "lon"} objects and read back as LocationCoordinate2D, strings stay strings. Built with a
 * [kind] and one adapter it is that table's single column adapter (18 staging area polygon,
 * 19 offline map fetch time).
 */
class CodecWrapper private constructor(
    val kind: Int,
    val moshi: Moshi?,
    val adapter: ColumnAdapter<Any, Any>?,
) : ColumnAdapterGroup(), ColumnAdapter<Any, Any> {

    constructor(moshi: Moshi) : this(0, moshi, null)

    constructor(kind: Int, adapter: ColumnAdapter<Any, Any>) : this(kind, null, adapter)

    override val adapters: List<ColumnAdapter<Any, Any>>
        get() = listOf(adapter ?: throw IllegalStateException("CodecWrapper($kind) holds no column adapter"))

    override fun decode(databaseValue: Any): Any {
        val reader = JsonReader.of(Buffer().writeUtf8(databaseValue as String))
        val items = reader.readJsonValue() as List<*>? ?: return emptyList<Any>()
        return items.map { item ->
            if (item is Map<*, *> && item["lat"] is Number && item["lon"] is Number) {
                LocationCoordinate2D((item["lat"] as Number).toDouble(), (item["lon"] as Number).toDouble())
            } else {
                item
            }
        }
    }

    override fun encode(value: Any): Any {
        val buffer = Buffer()
        val writer = JsonWriter.of(buffer)
        writer.beginArray()
        for (item in value as List<*>) {
            when (item) {
                is LocationCoordinate2D -> {
                    writer.beginObject()
                    writer.name("lat").value(item.latitude)
                    writer.name("lon").value(item.longitude)
                    writer.endObject()
                }
                null -> writer.nullValue()
                is Number -> writer.value(item)
                is Boolean -> writer.value(item)
                else -> writer.value(item.toString())
            }
        }
        writer.endArray()
        writer.close()
        return buffer.readUtf8()
    }
}
