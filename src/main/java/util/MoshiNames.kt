// Moshi's internal Util under the names the code uses in package util (library names only).
@file:Suppress("unused")

package util

typealias Util = ta.Util

/** Moshi's internal Util (an object, so that its members can be imported). */
object JsonUtil {
    @JvmField
    val NO_ANNOTATIONS: Set<Annotation> = com.squareup.moshi.internal.Util.NO_ANNOTATIONS

    /** No qualifier annotations, for adapter lookups that take a set of them. */
    @JvmField
    val annotations: Set<Annotation> = com.squareup.moshi.internal.Util.NO_ANNOTATIONS

    @JvmField
    val DEFAULT_CONSTRUCTOR_MARKER: Class<*> = com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER!!

    @JvmStatic
    fun missingProperty(propertyName: String, jsonName: String, reader: com.squareup.moshi.JsonReader): com.squareup.moshi.JsonDataException =
        com.squareup.moshi.internal.Util.missingProperty(propertyName, jsonName, reader)

    @JvmStatic
    fun unexpectedNull(propertyName: String, jsonName: String, reader: com.squareup.moshi.JsonReader): com.squareup.moshi.JsonDataException =
        com.squareup.moshi.internal.Util.unexpectedNull(propertyName, jsonName, reader)
}
