/*
 * Holds one walkway row with value equality. equals and hashCode both cover all seven fields, so
 * two instances with equal ids, names, relations and line points compare equal and hash alike.
 */
package app.db

import com.zalmetix.slopes.vo.LocalizedNames

class MappingWalkway(
  val id: String,
  val mappingId: String,
  val sortOrder: Long,
  val localizedNames: LocalizedNames?,
  val highwayOneWay: String,
  val relations: List<String?>?,
  val lineString: List<Any?>
) {
  override fun toString(): String =
    "MappingWalkway(id=" + this.id + ", mappingId=" + this.mappingId + ", sortOrder=" + this.sortOrder + ", localizedNames=" + this.localizedNames + ", highwayOneWay=" + this.highwayOneWay + ", relations=" + this.relations + ", lineString=" + this.lineString + ")"

  override fun hashCode(): Int {
    // Folds the fields in declaration order, multiplying by 31 before each addition; a null
    // localizedNames or relations contributes 0.
    return ((((((((((this.id.hashCode().times(31)).plus(this.mappingId.hashCode())).times(31)).plus(this.sortOrder.hashCode())).times(31)).plus(this.localizedNames?.hashCode() ?: 0)).times(31)).plus(this.highwayOneWay.hashCode())).times(31)).plus(this.relations?.hashCode() ?: 0)).times(31).plus(this.lineString.hashCode())
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is MappingWalkway) {
      return false
    }
    if (this.id != other.id) {
      return false
    }
    if (this.mappingId != other.mappingId) {
      return false
    }
    if (this.sortOrder != other.sortOrder) {
      return false
    }
    if (this.localizedNames != other.localizedNames) {
      return false
    }
    if (this.highwayOneWay != other.highwayOneWay) {
      return false
    }
    if (this.relations != other.relations) {
      return false
    }
    // List equality goes element by element, so the same points in a different order make two
    // walkways unequal.
    return this.lineString == other.lineString
  }
}
