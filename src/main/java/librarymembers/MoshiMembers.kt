// Members of Moshi's classes (Moshi, JsonReader, JsonWriter) that the code calls by their short
// names. They forward to Moshi's own members. They sit in librarymembers (not
// in kotlin.*, which Robolectric loads outside its sandbox), so callers import librarymembers.*.
@file:Suppress("FunctionName", "unused")
@file:JvmName("MoshiMembers")

package librarymembers

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.lang.reflect.Type
import ra.r_2

/** adapter(type, annotations, fieldName) */
fun <T> com.squareup.moshi.Moshi.a(type: Type?, annotations: Set<Annotation>, fieldName: String?): r_2<T> =
    r_2.of(adapter(type, annotations, fieldName))

/** adapter(type, annotations, fieldName) */
fun <T> com.squareup.moshi.Moshi.a(type: Class<out T>?, annotations: Set<Annotation>, fieldName: String?): r_2<T> =
    r_2.of(adapter(type, annotations, fieldName))

/** nextAdapter(skipPast, type, annotations) */
fun <T> com.squareup.moshi.Moshi.b(skipPast: com.squareup.moshi.JsonAdapter.Factory, type: Type, annotations: Set<Annotation>): r_2<T> =
    r_2.of(nextAdapter(skipPast, type, annotations))

// JsonReader
fun JsonReader.i() = beginObject()
fun JsonReader.r() = endObject()
fun JsonReader.z0(options: q8.a_2): Int = selectName(options.options)
fun JsonReader.z0(options: com.squareup.moshi.JsonReader.Options): Int = selectName(options)
fun JsonReader.selectName(options: q8.a_2): Int = selectName(options.options)
fun JsonReader.B0() = skipName()
fun JsonReader.C0() = skipValue()
fun JsonReader.e0(): String? = nextString()
fun JsonReader.A(): String = nextName()

// JsonWriter
fun JsonWriter.i(): JsonWriter = beginObject()
fun JsonWriter.l(): JsonWriter = endObject()
fun JsonWriter.s(name: String): JsonWriter = name(name)
fun JsonWriter.h0(value: String?): JsonWriter = value(value)
