// Moshi under the short names the code uses (r_2 a JsonAdapter, y_2 a peeked reader, N_2 Types,
// q_2 a JsonAdapter.Factory). Members the code calls by other names forward to Moshi's own.
@file:Suppress("ClassName", "FunctionName", "unused")

package ra

import com.squareup.moshi.JsonReader as MoshiReader
import com.squareup.moshi.JsonWriter as MoshiWriter
import java.lang.reflect.Type

typealias Types = MoshiTypes
typealias N_2 = MoshiTypes

/** A reader over the same JSON that reads ahead without consuming [reader] (close it after use). */
fun y_2(reader: Any): MoshiReader = (reader as MoshiReader).peekJson()

/** Moshi's Types, with the short names (f, d) next to the real ones. */
object MoshiTypes {
    @JvmStatic
    fun newParameterizedType(rawType: Type, vararg typeArguments: Type): java.lang.reflect.ParameterizedType =
        com.squareup.moshi.Types.newParameterizedType(rawType, *typeArguments)

    @JvmStatic
    fun f(rawType: Type, vararg typeArguments: Type): java.lang.reflect.ParameterizedType =
        com.squareup.moshi.Types.newParameterizedType(rawType, *typeArguments)

    @JvmStatic
    fun getRawType(type: Type): Class<*> = com.squareup.moshi.Types.getRawType(type)

    @JvmStatic
    fun d(type: Type): Class<*> = com.squareup.moshi.Types.getRawType(type)
}

/** A JsonAdapter whose read and write are named b and f. */
abstract class r_2<T> : com.squareup.moshi.JsonAdapter<T>() {
    abstract fun b(reader: MoshiReader): T?

    abstract fun f(writer: MoshiWriter, value: T?)

    override fun fromJson(reader: MoshiReader): T? = b(reader)

    override fun toJson(writer: MoshiWriter, value: T?) = f(writer, value)

    /** nullSafe() */
    fun d(): r_2<T> = of(nullSafe())

    /** fromJson(string) */
    fun a(string: String): T? = fromJson(string)

    /** toJson(value) */
    fun e(value: T?): String = toJson(value)

    companion object {
        /** [adapter] as an r_2 (itself when it is one). */
        @JvmStatic
        fun <T> of(adapter: com.squareup.moshi.JsonAdapter<T>): r_2<T> =
            adapter as? r_2<T> ?: Forwarding(adapter)
    }

    private class Forwarding<T>(private val delegate: com.squareup.moshi.JsonAdapter<T>) : r_2<T>() {
        override fun b(reader: MoshiReader): T? = delegate.fromJson(reader)

        override fun f(writer: MoshiWriter, value: T?) = delegate.toJson(writer, value)

        override fun toString(): String = delegate.toString()
    }
}

/** A JsonAdapter.Factory whose create is named a. */
interface q_2 : com.squareup.moshi.JsonAdapter.Factory {
    fun a(type: Type, annotations: Set<Annotation>, moshi: com.squareup.moshi.Moshi): com.squareup.moshi.JsonAdapter<*>?

    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: com.squareup.moshi.Moshi): com.squareup.moshi.JsonAdapter<*>? =
        a(type, annotations, moshi)
}
