package grid

/**
 * A [width] x [height] table of cells, all empty (null) at first; a cell is read and written as
 * cells[row * width + column] (the fuzzy text match's score table).
 */
class Grid<T>(val width: Int, val height: Int) {
    val cells: MutableList<T?> = MutableList(width * height) { null }

    /** The cells of row [y], left to right. */
    fun row(y: Int): List<T?> = cells.subList(y * width, (y + 1) * width)
}
