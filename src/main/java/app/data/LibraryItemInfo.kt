package app.data

/** A library item the map's bottom sheet shows: its id and its feature type (null for a collection). */
data class LibraryItemInfo(val id: String, val type: String?)
