/*
 * Converts values between database columns and app objects as a sqldelight ColumnAdapter, with the
 * kind fixed per instance. decode and encode switch on the same kind values, so a column must be
 * read with the same kind that wrote it. Forecast and destination lists are written one entry per
 * item by the companion formatters. They are split back on ',' and then '|', and the fields are
 * read in the order the formatters write them. Destination times go through ValueAdapter in both
 * directions.
 */
package app.data.convert

import app.cash.sqldelight.ColumnAdapter
import app.records.PrecipitationType
import com.zalmetix.slopes.vo.Forecast
import com.zalmetix.slopes.vo.TripDestination
import java.time.LocalDate
import java.time.ZonedDateTime

/**
 * A column adapter of the database; [kind] selects the column type. 2: forecast days; 3: a list of
 * integers; 4: a LocalDate as ISO text; 5: an Int stored as INTEGER; 6: a list of strings; any other
 * kind: trip destinations. Lists are stored as ','-joined entries, the fields of an entry joined by
 * '|'.
 */
open class ValueConverters(@JvmField val kind: Int) : ColumnAdapter<Any, Any> {

    override fun decode(databaseValue: Any): Any {
        when (kind) {
            2 -> {
                val obj = databaseValue as String
                // Needed because splitting "" yields one empty entry, and its missing fields would
                // make the parsing below throw.
                if (obj.length == 0) {
                    return emptyList<Any>()
                }
                // Each entry: time|summary|value|type|value|type|extra|extra
                return obj.split(",").map { entry ->
                    val list2 = entry.split("|")
                    // Fields 0 to 5 are required. A missing field throws IndexOutOfBoundsException
                    // and a bad number throws NumberFormatException, either of which fails the
                    // whole column.
                    val parsed = ZonedDateTime.parse(list2[0])
                    val str = list2[1]
                    val parseDouble = list2[2].toDouble()
                    val baseCode = if (list2[3].length != 0) {
                        // A raw value that matches no PrecipitationType gives null, the same as an
                        // empty field, rather than an error.
                        PrecipitationType.entries.firstOrNull { it.rawValue == list2[3] }
                    } else {
                        null
                    }
                    // Fields 6 and 7 are optional: in an entry of only six fields, or one with
                    // non-numeric text there, they decode as 0.0.
                    val extra = list2.getOrNull(6)?.toDoubleOrNull() ?: 0.0
                    val parseDouble2 = list2[4].toDouble()
                    val perm2 = if (list2[5].length != 0) {
                        PrecipitationType.entries.firstOrNull { it.rawValue == list2[5] }
                    } else {
                        null
                    }
                    val extra2 = list2.getOrNull(7)?.toDoubleOrNull() ?: 0.0
                    // Field 6 is passed fifth, between the field 3 type and field 4.
                    Forecast(parsed, str, parseDouble, baseCode, extra, parseDouble2, perm2, extra2)
                }
            }
            3 -> {
                val obj2 = databaseValue as String
                if (obj2.isBlank()) {
                    return emptyList<Any>()
                }
                val list3 = obj2.split(",")
                val arrayList2 = ArrayList<Int>()
                for (s2 in list3) {
                    // Entries that are not plain integers are dropped: "1,x, 3" decodes to [1],
                    // because toIntOrNull does not trim the space.
                    s2.toIntOrNull()?.let { arrayList2.add(it) }
                }
                return arrayList2
            }
            4 -> {
                return LocalDate.parse(databaseValue as String)
            }
            5 -> {
                // The stored number is read as a Long and narrowed, so values beyond the Int range
                // keep only their low 32 bits.
                return (databaseValue as Number).toLong().toInt()
            }
            6 -> {
                // An empty string is the empty list (encode joins no entries to "").
                val text = databaseValue as String
                // Entries are not escaped, so a string containing ',' decodes as several entries.
                return if (text.isEmpty()) emptyList<String>() else text.split(",")
            }
            else -> {
                val obj4 = databaseValue as String
                if (obj4.length == 0) {
                    return emptyList<Any>()
                }
                // Each entry: name|double|double|seconds|seconds, empty fields are null
                return obj4.split(",").map { item ->
                    val first = item.split("|")
                    val elementAt = first[0]
                    val it3 = first[1]
                    val it4 = first[2]
                    val it6 = first[3]
                    val it8 = first[4]
                    // Kotlin's split keeps trailing empty fields, so "a||||" still has five parts.
                    // It decodes to the name "a" with every other value null.
                    val firstValue = if (it3.length == 0) null else it3.toDouble()
                    val secondValue = if (it4.length == 0) null else it4.toDouble()
                    val startInstant = if (it6.length == 0) null else ValueAdapter.instantOfEpochSeconds(it6.toDouble())
                    val endInstant = if (it8.length == 0) null else ValueAdapter.instantOfEpochSeconds(it8.toDouble())
                    TripDestination(elementAt, firstValue, secondValue, startInstant, endInstant)
                }
            }
        }
    }

    override fun encode(value: Any): Any {
        when (kind) {
            2 -> return (value as List<*>).joinToString(",") { formatForecast(it as Forecast) }
            3 -> return (value as List<*>).joinToString(",")
            4 -> return (value as LocalDate).toString()
            // Widened to Long so the column receives the INTEGER form that decode kind 5 narrows
            // back.
            5 -> return (value as Number).toInt().toLong()
            6 -> return (value as List<*>).joinToString(",")
            else -> return (value as List<*>).joinToString(",") { formatDestination(it as TripDestination) }
        }
    }

    companion object {
        /** The fields in the order decode reads them: date|name|depth|type|depth|type|temp|temp. */
        @JvmStatic
        fun formatForecast(day: Forecast): String =
            "${day.date}|${day.dayName}|${day.dayDepth}|${day.dayType?.rawValue ?: ""}|" +
                "${day.nightDepth}|${day.nightType?.rawValue ?: ""}|${day.dayTemp}|${day.nightTemp}"

        /**
         * Null values are written as empty fields, which decode turns back into null; resortId
         * must not contain ',' or '|'.
         */
        @JvmStatic
        fun formatDestination(destination: TripDestination): String =
            "${destination.resortId}|${destination.latitude ?: ""}|${destination.longitude ?: ""}|" +
                "${destination.start?.let(ValueAdapter::epochSecondsOf) ?: ""}|" +
                "${destination.end?.let(ValueAdapter::epochSecondsOf) ?: ""}"
    }
}
