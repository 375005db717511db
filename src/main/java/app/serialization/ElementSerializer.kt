package app.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonElement

/** kotlinx.serialization.json's JsonElement serializer, under the name JsonObjectDescriptor uses. */
val ElementSerializer: KSerializer<JsonElement> = JsonElement.serializer()
