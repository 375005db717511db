/*
 * Collects contextual serializers keyed by class into one SerializersModule; build includes only
 * what was registered before it is called.
 */
package app.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.modules.SerializersModule
import kotlin.reflect.KClass

/** Contextual serializers by class ([register]), gathered into one module ([build]). */
class SerializerRegistry(val kind: Int) {
    private val serializers = LinkedHashMap<KClass<*>, KSerializer<*>>()

    fun register(type: KClass<*>, serializer: KSerializer<*>) {
        // Registering a class again replaces its earlier serializer.
        serializers[type] = serializer
    }

    @Suppress("UNCHECKED_CAST")
    fun build(): SerializersModule = SerializersModule {
        for ((type, serializer) in serializers) contextual(type as KClass<Any>, serializer as KSerializer<Any>)
    }
}
