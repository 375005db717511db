/*
 * Converts CollectionData to and from a JSON object, drawing string, boolean, Instant and
 * string-list adapters from the supplied Moshi instance. fromJson gathers the ten fields into
 * locals and rejects explicit nulls for non-null fields. After the object ends it checks the six
 * required keys, and a bitmask records which of the four defaulted fields were seen. When all four
 * were seen it calls the constructor directly; otherwise it uses the cached default-argument
 * constructor so missing fields take their declared defaults.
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
import java.time.Instant

class CollectionDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CollectionData>() {
    /**
     * Index in this list equals the branch number in fromJson's when.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "notes", "hidden", "created_at", "updated_at", "version", "owner", "features", "role")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "id",
    )

    /**
     * Serves notes and role, the two fields where a JSON null is accepted.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "notes",
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "hidden",
    )

    /**
     * Serves both timestamps; the Moshi instance passed in must be able to supply an Instant
     * adapter, or building this adapter fails.
     */
    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter<Instant>(
        Instant::class.java,
        emptySet(),
        "createdAt",
    )

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "features",
    )

    @Volatile
    private var constructorRef: Constructor<CollectionData>? = null

    override fun fromJson(reader: JsonReader): CollectionData {
        // One bit per constructor parameter, where a set bit means use the declared default; only
        // bits 2, 3, 8 and 9 (notes, hidden, features, role) are ever cleared.
        var localMask = -1
        var id: String? = null
        var name: String? = null
        var notes: String? = null
        // Starts as a primitive false rather than null; if the key is absent, bit 3 stays set and
        // the constructor uses its own default instead of this value.
        var hidden: Boolean= false
        var createdAt: Instant? = null
        var updatedAt: Instant? = null
        var version: String? = null
        var owner: String? = null
        var features: List<String>? = null
        var role: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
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
                    notes = nullableStringAdapter.fromJson(reader)
                    // -5 is ~4, clearing bit 2; an explicit null still clears it, so null is
                    // passed as supplied.
                    localMask = localMask and -5
                }

                3 -> {
                    hidden = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "hidden",
                        "hidden",
                        reader
                    )
                    // -9 is ~8, clearing bit 3 only after a non-null boolean was read.
                    localMask = localMask and -9
                }

                4 ->  {
                    createdAt = instantAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "createdAt",
                        "created_at",
                        reader
                    )
                }

                5 -> {
                    updatedAt = instantAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "updatedAt",
                        "updated_at",
                        reader
                    )
                }

                6 -> {
                    version = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "version",
                        "version",
                        reader
                    )
                }

                7 -> {
                    owner = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "owner",
                        "owner",
                        reader
                    )
                }

                8 -> {
                    features = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "features",
                        "features",
                        reader
                    )
                    // -257 is ~256 (bit 8), cleared only after a non-null list was read, which is
                    // why features can be cast to non-null in the direct branch.
                    localMask = localMask and -257
                }

                9 -> {
                    role = nullableStringAdapter.fromJson(reader)
                    // -513 is ~512 (bit 9); as with notes, an explicit null counts as supplied.
                    localMask = localMask and -513
                }

                -1 -> {
                    // Unknown keys are skipped together with their whole value, nested objects and
                    // arrays included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checked only once the object has ended, so an absent key gives a missing-property error,
        // while an explicit null already failed above with an unexpected-null error.
        if (id == null) throw missingProperty("id", "id", reader)
        if (name == null) throw missingProperty("name", "name", reader)
        if (createdAt == null) throw missingProperty("createdAt", "created_at", reader)
        if (updatedAt == null) throw missingProperty("updatedAt", "updated_at", reader)
        if (version == null) throw missingProperty("version", "version", reader)
        if (owner == null) throw missingProperty("owner", "owner", reader)
        // Clearing bits 2, 3, 8 and 9 removes 4+8+256+512 = 780 from -1, giving -781, so this
        // branch runs only when notes, hidden, features and role were all present. JSON with just
        // the six required keys leaves the mask at -1.
        return if (localMask == -781) {
            CollectionData(
                id = id,
                name = name,
                notes = notes,
                hidden = hidden,
                createdAt = createdAt,
                updatedAt = updatedAt,
                version = version,
                owner = owner,
                features = features as List<String>,
                role = role,
            )
        } else {
            // Parameter types follow the ten properties in declaration order, then the int mask
            // and the marker type; the lookup happens once and is kept in constructorRef.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef
                ?: CollectionData::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Instant::class.java,
                    Instant::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            // For each bit still set, the constructor ignores the passed value: with mask -1, a
            // null features becomes emptyList() and hidden takes false.
            localConstructor.newInstance(
                id, // 0
                name, // 1
                notes, // 2
                hidden, // 3
                createdAt, // 4
                updatedAt, // 5
                version, // 6
                owner, // 7
                features, // 8
                role, // 9
                localMask, // 10
                null,
            )
        }
    }

    /**
     * Writes every field, defaulted or not, in options order; a null value throws unless the
     * adapter is wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: CollectionData?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("notes")
        nullableStringAdapter.toJson(writer, value.notes)
        writer.name("hidden")
        booleanAdapter.toJson(writer, value.hidden)
        writer.name("created_at")
        instantAdapter.toJson(writer, value.createdAt)
        writer.name("updated_at")
        instantAdapter.toJson(writer, value.updatedAt)
        writer.name("version")
        stringAdapter.toJson(writer, value.version)
        writer.name("owner")
        stringAdapter.toJson(writer, value.owner)
        writer.name("features")
        listOfStringAdapter.toJson(writer, value.features)
        writer.name("role")
        // notes and role may be null; with serializeNulls off, the writer drops such pairs instead
        // of writing null.
        nullableStringAdapter.toJson(writer, value.role)
        writer.endObject()
    }

    /**
     * Returns the fixed text GeneratedJsonAdapter(CollectionData).
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("CollectionData").append(')')
    }
}
