/*
 * Describes one entry in a collection's contents: id, name, library type, optional color and icon,
 * and creation and last-touched times. equals and hashCode cover the same seven fields, so equal
 * items always hash alike, which list equality and CollectionContentsState's hash depend on.
 */
package app.library2

import app.library.LibraryItemType
import java.time.Instant

data class ContentsItem(
  val id: String,
  val name: String,
  val type: LibraryItemType,
  val color: String?,
  val icon: String?,
  val createdAt: Instant,
  val touchedAt: Instant,
) {
  override fun toString(): String {
    return ("ContentsItem(id="
        + this.id
        + ", name="
        + this.name
        + ", type="
        + this.type
        + ", color="
        + this.color
        + ", icon="
        + this.icon
        + ", createdAt="
        + this.createdAt
        + ", touchedAt="
        + this.touchedAt
        + ")")
  }

  override fun hashCode(): Int {
    var result: Int = this.id.hashCode()
    // The trailing multiply shifts the partial result before color is added. If the id, name and
    // type hashes were 1, 2 and 3, then ((1*31+2)*31+3)*31 = 31806. Int overflow wraps silently.
    result = ((result * 31 + this.name.hashCode()) * 31 + this.type.hashCode()) * 31
    val colorHash: Int
    // A null color adds 0, the same as a color whose hash is 0. equals still tells the two apart.
    if (this.color == null) {
      colorHash = 0
    } else {
      colorHash = this.color.hashCode()
    }

    result = (result + colorHash) * 31
    val iconHash: Int
    // A null icon likewise adds 0 before the final two Instant hashes are folded in.
    if (this.icon == null) {
      iconHash = 0
    } else {
      iconHash = this.icon.hashCode()
    }

    return (((result + iconHash) * 31 + this.createdAt.hashCode()) * 31 + this.touchedAt.hashCode()
        )
  }

  override operator fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    } else if (other !is app.library2.ContentsItem) {
      return false
    } else {
      val item: app.library2.ContentsItem = other
      if (!(this.id == other.id)) {
        return false
      } else if (!(this.name == item.name)) {
        return false
      } else if (this.type != item.type) {
        return false
      } else if (!(this.color == item.color)) {
        return false
      } else if (!(this.icon == item.icon)) {
        return false
      } else if (!(this.createdAt == item.createdAt)) {
        return false
      } else if (!(this.touchedAt == item.touchedAt)) {
        return false
      }

      return true
    }
  }
}
