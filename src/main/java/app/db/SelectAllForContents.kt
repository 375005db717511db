/*
 * Holds one row of id, type, name, optional color and icon, a creation Instant and an optional
 * touched_at number. Its equality, hashing and text are all built from these seven fields in
 * declaration order.
 */
package app.db

import java.time.Instant

class SelectAllForContents(
  val id: String,
  val type: String,
  val name: String,
  val color: String?,
  val icon: String?,
  val created_at: Instant,
  val touched_at: Double?
) {
  override fun toString(): String =
    "SelectAllForContents(id=" + this.id + ", type=" + this.type + ", name=" + this.name + ", color=" + this.color + ", icon=" + this.icon + ", created_at=" + this.created_at + ", touched_at=" + this.touched_at + ")"

  override fun hashCode(): Int {
    // A null color, icon or touched_at adds 0 at its step, and every later field is still
    // multiplied by 31, so equal rows always produce equal hashes.
    return (((((((((((this.id.hashCode().times(31)).plus(this.type.hashCode())).times(31)).plus(this.name.hashCode())).times(31)).plus(this.color?.hashCode() ?: 0)).times(31)).plus(this.icon?.hashCode() ?: 0)).times(31)).plus(this.created_at.hashCode())).times(31)).plus(this.touched_at?.hashCode() ?: 0)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is SelectAllForContents) {
      return false
    }
    if (this.id != other.id) {
      return false
    }
    if (this.type != other.type) {
      return false
    }
    if (this.name != other.name) {
      return false
    }
    if (this.color != other.color) {
      return false
    }
    if (this.icon != other.icon) {
      return false
    }
    if (this.created_at != other.created_at) {
      return false
    }
    return this.touched_at == other.touched_at
  }
}
