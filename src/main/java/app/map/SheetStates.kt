package app.map

/** The map sheet's bottom-sheet states, as its callbacks test them. */
object SheetStates {
    /** The states a sheet settles in: expanded (3), collapsed (4), half-expanded (6). */
    @JvmField
    val restingStates: Set<Int> = setOf(3, 4, 6)
}
