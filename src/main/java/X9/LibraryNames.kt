// Moshi under the short package name the code uses.
@file:Suppress("unused")

package X9

typealias Types = moshi.Types
typealias r_2<T> = ra.r_2<T>

/** A JsonAdapter.Factory whose create is named a. */
interface q_2 : com.squareup.moshi.JsonAdapter.Factory {
    fun a(type: java.lang.reflect.Type, annotations: MutableSet<out Annotation>, moshi: com.squareup.moshi.Moshi): com.squareup.moshi.JsonAdapter<*>?

    override fun create(type: java.lang.reflect.Type, annotations: MutableSet<out Annotation>, moshi: com.squareup.moshi.Moshi): com.squareup.moshi.JsonAdapter<*>? =
        a(type, annotations, moshi)
}

/** nullSafe(): reads and writes JSON null itself and hands the rest to [delegate]. */
class o_2<T>(private val delegate: com.squareup.moshi.JsonAdapter<T>) : ra.r_2<T>() {
    override fun b(reader: com.squareup.moshi.JsonReader): T? =
        if (reader.peek() == com.squareup.moshi.JsonReader.Token.NULL) reader.nextNull() else delegate.fromJson(reader)

    override fun f(writer: com.squareup.moshi.JsonWriter, value: T?) {
        if (value == null) writer.nullValue() else delegate.toJson(writer, value)
    }

    override fun toString(): String = "$delegate.nullSafe()"
}
