/*
 * Maps a LibraryListState to a copy with sort and ascending replaced; every kind gives the same
 * result.
 */
package app.library

class SortLambda(
    val order: SortOrder,
    val ascending: Boolean,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(obj: Any?): Any? {
        return when (kind) {
            0 -> {
                // Any input that is not a LibraryListState fails the cast.
                val state = obj as LibraryListState
                state.copy(sort = order, ascending = ascending)
            }
            else -> {
                val state = obj as LibraryListState
                state.copy(sort = order, ascending = ascending)
            }
        }
    }
}
