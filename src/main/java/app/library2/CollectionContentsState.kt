package app.library2

import app.library.LibraryItemType
import app.library.SortOrder

/**
 * The defaults are the empty state before loading: blank name, no items, nothing selected, sort by
 * NAME with ascending false, no save in progress or done, no type filter and no sync running.
 */
data class CollectionContentsState(
  val name: String = "",
  val items: List<ContentsItem> = emptyList(),
  val loaded: Boolean = false,
  val initialSelection: Set<String> = emptySet(),
  val selection: Set<String> = emptySet(),
  val sort: SortOrder = SortOrder.NAME,
  val ascending: Boolean = false,
  val collapsed: Set<LibraryItemType> = emptySet(),
  val saving: Boolean = false,
  val saved: Boolean = false,
  /** The types the list shows (the filter dialog's choice). */
  val filter: collection.CollectionFilter = collection.CollectionFilter(),
  /** A library sync is running (the empty list then shows the syncing overlay). */
  val isPruningLibrary: Boolean = false,
) : M2.F_2 {
  /** [items] of the types [filter] shows. */
  val filteredItems: List<ContentsItem> get() = items.filter { filter.matches(it.type) }

  override fun toString(): String {
    return "CollectionContentsState(name="
      .toString() +
      this.name +
      ", items=" +
      this.items +
      ", loaded=" +
      this.loaded +
      ", initialSelection=" +
      this.initialSelection +
      ", selection=" +
      this.selection +
      ", sort=" +
      this.sort +
      ", ascending=" +
      this.ascending +
      ", collapsed=" +
      this.collapsed +
      ", saving=" +
      this.saving +
      ", saved=" +
      this.saved +
      ", filter=" + this.filter + ", isPruningLibrary=" + this.isPruningLibrary +
      ")"
  }

  /**
   * This is the standard 31-multiplier hash over all twelve fields in declaration order. A new field
   * must be added here and in equals.
   */
  override fun hashCode(): Int {
    return (((
        (((((((this.name.hashCode() * 31 + this.items.hashCode()) * 31 + java.lang.Boolean.hashCode(this.loaded)) * 31 + this.initialSelection.hashCode()) * 31 + this.selection.hashCode()) * 31 + this.sort.hashCode()) * 31 + java.lang.Boolean.hashCode(this.ascending)) * 31 + this.collapsed.hashCode()) * 31 + java.lang.Boolean.hashCode(
          this.saving
        )
        ) * 31 + java.lang.Boolean.hashCode(this.saved)) * 31 + this.filter.hashCode()) * 31 + java.lang.Boolean.hashCode(this.isPruningLibrary)
  }

  /**
   * All twelve fields are compared. initialSelection and selection are checked separately, so
   * changing the selection alone makes two states unequal.
   */
  override operator fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    } else if (other !is app.library2.CollectionContentsState) {
      return false
    } else {
      if (!(this.name == other.name)) {
        return false
      } else if (!(this.items == other.items)) {
        return false
      } else if (this.loaded != other.loaded) {
        return false
      } else if (!(this.initialSelection == other.initialSelection)) {
        return false
      } else if (!(this.selection == other.selection)) {
        return false
      } else if (!(this.sort == other.sort)) {
        return false
      } else if (this.ascending != other.ascending) {
        return false
      } else if (!(this.collapsed == other.collapsed)) {
        return false
      } else if (this.saving != other.saving) {
        return false
      } else if (this.saved != other.saved || this.filter != other.filter || this.isPruningLibrary != other.isPruningLibrary) {
        return false
      }

      return true
    }
  }
}
