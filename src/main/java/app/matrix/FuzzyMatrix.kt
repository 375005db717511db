package app.matrix

/**
 * The score table of a fuzzy match: one row per pattern character, one column per token position,
 * stored row by row in [cells]; a null cell is a position where that character did not match.
 */
class FuzzyMatrix(val columns: Int, val rows: Int) {

    val cells: Array<Int?> = arrayOfNulls(columns * rows)

    /** The cells of row [index], in column order. */
    fun row(index: Int): List<Int?> = cells.asList().subList(index * columns, (index + 1) * columns)
}
