package map

/** Names one set of data a screen submits to its map session (a later submit under it replaces it). */
data class MapDataKey(val value: String)
