package db.transactions

import logbook.LogbookState
import terrain.TileEdges

/**
 * Single-argument callback whose behaviour is selected by [variant]; [argument] is the
 * integer captured for it (a row limit, an index or a selection).
 */
class WorkSpecStateTransaction(
    @JvmField val argument: Int,
    @JvmField val variant: Int
) : Fb.j_2 {

    override fun invoke(obj: Any?): Any? {
        // Kinds 2 to 7 pick a corner value from a tile's edges (the terrain smoother's corners).
        return when (variant) {
            2 -> {
                val edges = obj as TileEdges
                // argument is 1-based here, so argument 1 reads element 0.
                edges.second[argument - 1]
            }
            3 -> {
                val edges = obj as TileEdges
                edges.first[argument - 1]
            }
            4 -> {
                val edges = obj as TileEdges
                edges.first[argument - 1]
            }
            5 -> {
                val edges = obj as TileEdges
                edges.second[argument - 1]
            }
            6 -> {
                val edges = obj as TileEdges
                edges.second[argument - 1]
            }
            7 -> {
                val edges = obj as TileEdges
                edges.first[argument - 1]
            }
            // The logbook's Health Connect status (logbook.EventHandler kind 5): the state's field
            // for it is healthConnectSdkStatus (no LogbookState has a selectedTab).
            8 -> {
                val state = obj as LogbookState
                state.copy(healthConnectSdkStatus = argument)
            }
            17 -> {
                obj as Int
                // Always throws. The cast runs first, so a non-Int obj raises ClassCastException
                // instead.
                throw IndexOutOfBoundsException("Collection doesn't contain element at index $argument.")
            }

            else -> throw IllegalStateException("WorkSpecStateTransaction has no kind $variant")
        }
    }
}
