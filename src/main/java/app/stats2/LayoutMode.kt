package app.stats2

/** How the main screen lays out a sheet's content: over the map (SHEET) or in a side pane (PANE). */
enum class LayoutMode {
    SHEET,
    PANE,
}
