package app.util7

import com.squareup.moshi.Json
import com.squareup.moshi.Moshi
import ra.N_2
import ra.q_2
import ra.r_2
import java.lang.reflect.Type
import util.NamedEnum

/**
 * Kind 0: for classes that declare a Boolean field named hadUnknownKeys, wraps the next adapter
 * together with the JSON property names declared on the class.
 * Any other kind: supplies adapters for enums that implement NamedEnum.
 */
class JsonAdapterFactory(val kind: Int) : q_2 {
    /**
     * Types without a hadUnknownKeys field get null here, so this factory adds nothing for them.
     */
    override fun a(
        type: Type,
        annotations: Set<Annotation>,
        moshi: Moshi
    ): r_2<*>? {
        when (kind) {
            0 -> {
                val rawType = N_2.d(type)

                // Find the hadUnknownKeys field
                val hadUnknownKeysField = try {
                    // Made accessible so reflection can reach the field even when it is private.
                    rawType.getDeclaredField("hadUnknownKeys").apply {
                        isAccessible = true
                    }
                } catch (e: NoSuchFieldException) {
                    return null
                }

                // Validate to boolean or Boolean type
                val fieldType = hadUnknownKeysField.type
                // Both primitive boolean and boxed Boolean pass; any other type is an error rather
                // than a skip, so a wrongly typed field fails at adapter creation.
                if (fieldType != Boolean::class.java && fieldType != java.lang.Boolean::class.java) {
                    throw IllegalArgumentException("Field 'hadUnknownKeys' in ${rawType.simpleName} must be Boolean, found $fieldType")
                }

                // Gather all possible JSON property names
                val knownProperties = mutableSetOf<String>()

                // Constructor parameters
                rawType.declaredConstructors.forEach { constructor ->
                    constructor.parameters.forEach { parameter ->
                        parameter.getAnnotation(Json::class.java)?.let {
                            // Only @Json-annotated parameters and fields add names; the set drops
                            // a name declared on both a parameter and its field.
                            knownProperties.add(it.name)
                        }
                    }
                }

                // Fields
                rawType.declaredFields.forEach { field ->
                    field.getAnnotation(Json::class.java)?.let {
                        knownProperties.add(it.name)
                    }
                }

                return UnknownTolerantEnumAdapter<Any?>(
                    r_2.of(moshi.nextAdapter<Any?>(this@JsonAdapterFactory, type, annotations)),
                    hadUnknownKeysField,
                    LinkedHashSet(knownProperties)
                )
            }

            else -> {
                // Only unannotated enum types implementing NamedEnum get an adapter;
                // every other request returns null.
                if (annotations.isEmpty()) {
                    val clazz = N_2.d(type)
                    if (clazz.isEnum && NamedEnum::class.java.isAssignableFrom(clazz)) {
                        return UnknownTolerantEnumAdapter<Any?>(clazz).d()
                    }
                }
                return null
            }
        }
    }
}
