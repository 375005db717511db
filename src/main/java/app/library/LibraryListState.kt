/*
 * Immutable list screen state: rows, sort order and direction, selection mode with selected ids,
 * and the open collection. Helpers derive visible and selected rows from rows and selection.
 */
package app.library

import app.db.UserCollection

public data class LibraryListState(
    public val rows: List<LibraryListRow> = emptyList(),
    public val sort: SortOrder = SortOrder.NAME,
    public val ascending: Boolean = true,
    public val selecting: Boolean = false,
    public val selection: Set<String> = emptySet(),
    public val collection: UserCollection? = null,
    public val collectionGone: Boolean = false,
) : M2.F_2 {
    /** The rows the map shows (those not hidden). */
    public val visibleRows: List<LibraryListRow> get() = rows.filterNot { it.hidden }

    /**
     * Takes the first id in the selection set's iteration order; returns null when selection is
     * empty or that id matches no row.
     */
    public fun selectedRow(): LibraryListRow? {
        val selectedRowId = this.selection.firstOrNull()
        val target = rows.firstOrNull { it.id == selectedRowId }
        return target
    }

    /**
     * Result follows rows order, not selection order; ids with no matching row are skipped.
     */
    public fun selectedRows(): ArrayList<LibraryListRow> = rows.filterTo(ArrayList()) { row -> selection.contains(row.id) }
}
