@file:Suppress("ClassName")

package ra

import app.conditions.NumberValue
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.time.Instant
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeParseException

/**
 * The value adapters the app's Moshi instance registers by type (app.injection.MoshiProvider),
 * chosen by [kind]:
 * - 9 [Instant]: written as ISO-8601 UTC text ("2026-01-10T16:00:00Z"); read from that, from text
 *   with an offset ("2026-01-10T17:00:00+01:00"), or from epoch seconds or milliseconds (a number
 *   or numeric text; above 1e11 it is milliseconds).
 * - 10 [LocalDate]: ISO text ("2026-01-10").
 * - 11 NumericValue: a JSON number, read as a NumberValue.
 * - 12 [ZoneOffset]: written as its total seconds; read from seconds or from text such as "+01:00"
 *   or "Z".
 * A JSON null reads as null and a null value is written as null.
 */
class J_2(private val kind: Int) : com.squareup.moshi.JsonAdapter<Any>() {

    override fun fromJson(reader: JsonReader): Any? {
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull<Any>()
        return when (kind) {
            9 -> readInstant(reader)
            10 -> {
                val text = reader.nextString()
                try {
                    LocalDate.parse(text.trim())
                } catch (e: DateTimeParseException) {
                    throw JsonDataException("Expected a date but was $text at path ${reader.path}", e)
                }
            }
            11 -> NumberValue(reader.nextDouble())
            12 -> readZoneOffset(reader)
            else -> throw IllegalStateException("No value adapter of kind $kind")
        }
    }

    override fun toJson(writer: JsonWriter, value: Any?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        when (kind) {
            9 -> writer.value((value as Instant).toString())
            10 -> writer.value((value as LocalDate).toString())
            11 -> writer.value((value as NumberValue).value)
            12 -> writer.value((value as ZoneOffset).totalSeconds.toLong())
            else -> throw IllegalStateException("No value adapter of kind $kind")
        }
    }

    private fun readInstant(reader: JsonReader): Instant {
        if (reader.peek() == JsonReader.Token.NUMBER) return epochInstant(reader.nextDouble())
        val text = reader.nextString().trim()
        text.toDoubleOrNull()?.let { return epochInstant(it) }
        return try {
            Instant.parse(text)
        } catch (e: DateTimeParseException) {
            try {
                OffsetDateTime.parse(text).toInstant()
            } catch (e2: DateTimeParseException) {
                throw JsonDataException("Expected an instant but was $text at path ${reader.path}", e2)
            }
        }
    }

    private fun epochInstant(value: Double): Instant {
        val seconds = if (Math.abs(value) > 1e11) value / 1000.0 else value
        val whole = Math.floor(seconds)
        return Instant.ofEpochSecond(whole.toLong(), Math.round((seconds - whole) * 1e9))
    }

    private fun readZoneOffset(reader: JsonReader): ZoneOffset {
        if (reader.peek() == JsonReader.Token.NUMBER) return ZoneOffset.ofTotalSeconds(reader.nextInt())
        val text = reader.nextString().trim()
        text.toIntOrNull()?.let { return ZoneOffset.ofTotalSeconds(it) }
        return try {
            ZoneOffset.of(text)
        } catch (e: java.time.DateTimeException) {
            throw JsonDataException("Expected a zone offset but was $text at path ${reader.path}", e)
        }
    }

    override fun toString(): String = "JsonAdapter(kind $kind)"
}
