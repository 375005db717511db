/*
 * Holds one mapping row as eight read-only properties copied from the constructor, with
 * hand-written equals, hashCode and toString over all eight in declaration order. The four list
 * properties are typed List<Any>, so equality and hashing of a MappingBase rest on the equals and
 * hashCode of whatever elements those lists contain.
 */
package app.db

import com.zalmetix.slopes.vo.LocalizedNames

class MappingBase(
  id: String,
  mappingId: String,
  sortOrder: Long,
  localizedNames: LocalizedNames,
  amenities: List<Any>,
  shops: List<Any>,
  relations: List<Any>,
  polygon: List<Any>,
) {
  val id: String = id

  val mappingId: String = mappingId

  /**
   * sortOrder is a Long. Equality compares the numeric value, and hashing uses Long.hashCode.
   */
  val sortOrder: Long = sortOrder

  val localizedNames: LocalizedNames = localizedNames

  val amenities: List<Any> = amenities

  val shops: List<Any> = shops

  val relations: List<Any> = relations

  val polygon: List<Any> = polygon

  /**
   * Every field must match for the result to be true. The lists compare element by element, and
   * their order matters.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MappingBase) return false
    if (id != other.id) return false
    if (mappingId != other.mappingId) return false
    if (sortOrder != other.sortOrder) return false
    if (localizedNames != other.localizedNames) return false
    if (amenities != other.amenities) return false
    if (shops != other.shops) return false
    if (relations != other.relations) return false
    if (polygon != other.polygon) return false
    return true
  }

  /**
   * Combines the fields with the factor 31, following the same order as equals, so objects that
   * are equal always hash alike.
   */
  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + mappingId.hashCode()
    result = 31 * result + sortOrder.hashCode()
    result = 31 * result + localizedNames.hashCode()
    result = 31 * result + amenities.hashCode()
    result = 31 * result + shops.hashCode()
    result = 31 * result + relations.hashCode()
    result = 31 * result + polygon.hashCode()
    return result
  }

  /**
   * Prints every field, including the full contents of all four lists, so a large polygon list
   * yields a long string.
   */
  override fun toString(): String {
    return "MappingBase(id=$id, mappingId=$mappingId, sortOrder=$sortOrder, localizedNames=$localizedNames, amenities=$amenities, shops=$shops, relations=$relations, polygon=$polygon)"
  }
}
