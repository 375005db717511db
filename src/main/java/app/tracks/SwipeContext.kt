package app.tracks

/**
 * The list's swipe/drag helper: androidx's ItemTouchHelper over a callback (the favourites editor
 * attaches it to its list with attachToRecyclerView).
 */
typealias SwipeContext = androidx.recyclerview.widget.ItemTouchHelper
