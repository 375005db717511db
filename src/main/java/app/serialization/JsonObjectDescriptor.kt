/*
 * Supplies a fixed serial descriptor for a JSON object: it reports map kind under a set serial
 * name, two elements, and no annotations, nullability or inline form. Element index, annotation,
 * descriptor and optionality lookups are forwarded to the descriptor of a map serializer built
 * from a string key serializer and ElementSerializer.
 */
package app.serialization

import builtins.mapSerializer
import builtins.stringSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import descriptors.StructureKinds
import kotlinx.serialization.descriptors.SerialKind

object JsonObjectDescriptor : SerialDescriptor {
  // Describes the object as a map of string keys to elements.
  private val delegate = run {
    mapSerializer(String.stringSerializer(), ElementSerializer).descriptor
  }

  override val serialName: String = "kotlinx.serialization.json.JsonObject"
  override val kind: SerialKind get() = StructureKinds.map

  override val annotations: List<Annotation> get() = emptyList()

  override val isNullable: Boolean get() = false

  override val isInline: Boolean get() = false

  override val elementsCount: Int get() = 2

  /**
   * The name is only the index as text, so index 1 gives "1".
   */
  override fun getElementName(index: Int): String = index.toString()

  override fun getElementIndex(name: String): Int = delegate.getElementIndex(name)

  override fun getElementAnnotations(index: Int): List<Annotation> =
      delegate.getElementAnnotations(index)

  override fun getElementDescriptor(index: Int): SerialDescriptor = delegate.getElementDescriptor(index)

  override fun isElementOptional(index: Int): Boolean = delegate.isElementOptional(index)
}
