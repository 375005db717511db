package builtins

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

/** kotlinx.serialization's String serializer, by the name its importers call. */
fun String.Companion.stringSerializer(): KSerializer<String> = String.serializer()

/** kotlinx.serialization's map serializer, by the name its importers call. */
fun <K, V> mapSerializer(keySerializer: KSerializer<K>, valueSerializer: KSerializer<V>): KSerializer<Map<K, V>> =
    MapSerializer(keySerializer, valueSerializer)
