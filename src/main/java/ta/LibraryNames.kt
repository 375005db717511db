// Moshi's internal Util under the short names the code uses (e_2: a = no annotations,
// c = the defaults-constructor marker, g = missingProperty, m = unexpectedNull).
@file:Suppress("ClassName", "unused")

package ta

/**
 * e_2 and Util name the same object, so callers may use either the short or the long member names.
 */
typealias e_2 = Util

/**
 * Each long-named member has a short twin (a, c, g, m) that reads the same Moshi Util field or
 * calls the same Util method, so both spellings give equal results.
 */
object Util {
    @JvmField
    val NO_ANNOTATIONS: Set<Annotation> = com.squareup.moshi.internal.Util.NO_ANNOTATIONS

    @JvmField
    val a: Set<Annotation> = com.squareup.moshi.internal.Util.NO_ANNOTATIONS

    /**
     * The !! turns a null marker into a NullPointerException when this object is first
     * initialised, rather than later at a constructor lookup.
     */
    @JvmField
    val DEFAULT_CONSTRUCTOR_MARKER: Class<*> = com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER!!

    @JvmField
    val c: Class<*> = com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER!!

    /**
     * The exception is returned, not thrown, so the calling adapter must throw it itself.
     */
    @JvmStatic
    fun missingProperty(propertyName: String, jsonName: String, reader: com.squareup.moshi.JsonReader): com.squareup.moshi.JsonDataException =
        com.squareup.moshi.internal.Util.missingProperty(propertyName, jsonName, reader)

    @JvmStatic
    fun g(propertyName: String, jsonName: String, reader: com.squareup.moshi.JsonReader): com.squareup.moshi.JsonDataException =
        com.squareup.moshi.internal.Util.missingProperty(propertyName, jsonName, reader)

    /**
     * As with missingProperty, this only builds the exception for the caller to throw.
     */
    @JvmStatic
    fun unexpectedNull(propertyName: String, jsonName: String, reader: com.squareup.moshi.JsonReader): com.squareup.moshi.JsonDataException =
        com.squareup.moshi.internal.Util.unexpectedNull(propertyName, jsonName, reader)

    @JvmStatic
    fun m(propertyName: String, jsonName: String, reader: com.squareup.moshi.JsonReader): com.squareup.moshi.JsonDataException =
        com.squareup.moshi.internal.Util.unexpectedNull(propertyName, jsonName, reader)
}
