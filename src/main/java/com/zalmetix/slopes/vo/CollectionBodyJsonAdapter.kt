/*
 * Converts CollectionBody to and from a JSON object, using one child adapter per field type taken
 * from the supplied Moshi instance. Reading collects each field into a nullable local, rejects
 * explicit nulls and missing keys for required fields, then builds the object. When version was
 * present it calls the constructor directly; otherwise it calls the cached default-argument
 * constructor. Writing emits all seven keys in a fixed order.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

class CollectionBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CollectionBody>() {
    /**
     * Positions in this list are the indices selectName returns in fromJson, so reordering it
     * means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "notes", "hidden", "created_at", "version", "features")

    /**
     * One instance serves id, name and notes; the label passed is just the first of them.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "id",
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "hidden",
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "createdAt",
    )

    /**
     * Used only for version, the one field whose JSON null is kept instead of rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "version",
    )

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "features",
    )

    @Volatile
    private var constructorRef: Constructor<CollectionBody>? = null

    override fun fromJson(reader: JsonReader): CollectionBody {
        // Bitmask over constructor parameters, where a set bit tells the default-argument
        // constructor to use the declared default; starting at -1 sets every bit, and only bit 5
        // (version) is ever cleared.
        var localMask = -1
        var id: String? = null
        var name: String? = null
        var notes: String? = null
        var hidden: Boolean? = null
        var createdAt: Long? = null
        var version: String? = null
        var features: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A name not in options gives -1 and is skipped with its value; a repeated key simply
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "id",
                        "id",
                        reader
                    )
                }

                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "name",
                        "name",
                        reader
                    )
                }

                2 -> {
                    notes = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "notes",
                        "notes",
                        reader
                    )
                }

                3 -> {
                    hidden = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "hidden",
                        "hidden",
                        reader
                    )
                }

                4 -> {
                    createdAt = longAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "createdAt",
                        "created_at",
                        reader
                    )
                }

                5 -> {
                    // Clears bit 5 (0x20) even when the value is null, since an explicit null
                    // still counts as supplied: -1 becomes -33.
                    localMask = localMask and 0xffffffdf.toInt()
                    version = nullableStringAdapter.fromJson(reader)
                }

                6 -> {
                    features = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "features",
                        "features",
                        reader
                    )
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These run after the whole object is read, so an absent key is reported as missing, while
        // a present null was already rejected inside the loop.
        if (id == null) throw missingProperty("id", "id", reader)
        if (name == null) throw missingProperty("name", "name", reader)
        if (notes == null) throw missingProperty("notes", "notes", reader)
        if (hidden == null) throw missingProperty("hidden", "hidden", reader)
        if (createdAt == null) throw missingProperty("createdAt", "created_at", reader)
        if (features == null) throw missingProperty("features", "features", reader)
        // -33 means version was present, so every argument is known; otherwise the mask is still
        // -1 and version takes its default.
        return if (localMask == -33) {
            CollectionBody(
                id = id,
                name = name,
                notes = notes,
                hidden = hidden,
                createdAt = createdAt,
                version = version,
                features = features,
            )
        } else {
            // Looks up the synthetic default-argument constructor, whose parameters are the seven
            // properties followed by the int mask and the marker type; a mismatch makes
            // getDeclaredConstructor throw NoSuchMethodException.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef
                ?: CollectionBody::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.java,
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            // The trailing null fills the marker parameter, and a mask of -1 makes version fall
            // back to null.
            localConstructor.newInstance(
                id, name, notes, hidden, createdAt, version, features, localMask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: CollectionBody?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("notes")
        stringAdapter.toJson(writer, value.notes)
        writer.name("hidden")
        booleanAdapter.toJson(writer, value.hidden)
        writer.name("created_at")
        longAdapter.toJson(writer, value.createdAt)
        writer.name("version")
        // A null version goes through the nullable adapter, so whether the version key is written
        // as null or dropped depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.version)
        writer.name("features")
        listOfStringAdapter.toJson(writer, value.features)
        writer.endObject()
    }

    /**
     * Returns the fixed text GeneratedJsonAdapter(CollectionBody); 36 is only the builder's
     * starting capacity.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("CollectionBody").append(')')
    }
}
