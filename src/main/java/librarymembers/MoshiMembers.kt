// Members of Moshi's classes that the code calls by their short names (ra.H_2 is Moshi, ra.x_2 the
// reader, ra.A_2 the writer). They forward to Moshi's own members. They sit in librarymembers (not
// in kotlin.*, which Robolectric loads outside its sandbox), so callers import librarymembers.*.
@file:Suppress("FunctionName", "unused")
@file:JvmName("MoshiMembers")

package librarymembers

import com.squareup.moshi.JsonReader as MoshiReader
import com.squareup.moshi.JsonWriter as MoshiWriter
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
fun MoshiReader.i() = beginObject()
fun MoshiReader.r() = endObject()
fun MoshiReader.z0(options: q8.a_2): Int = selectName(options.options)
fun MoshiReader.z0(options: com.squareup.moshi.JsonReader.Options): Int = selectName(options)
fun MoshiReader.selectName(options: q8.a_2): Int = selectName(options.options)
fun MoshiReader.B0() = skipName()
fun MoshiReader.C0() = skipValue()
fun MoshiReader.e0(): String? = nextString()
fun MoshiReader.A(): String = nextName()

// JsonWriter
fun MoshiWriter.i(): MoshiWriter = beginObject()
fun MoshiWriter.l(): MoshiWriter = endObject()
fun MoshiWriter.s(name: String): MoshiWriter = name(name)
fun MoshiWriter.h0(value: String?): MoshiWriter = value(value)
