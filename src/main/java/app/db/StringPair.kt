package app.db

/** A row of two texts: an id and its name (a collection offered in the feature editor's picker). */
data class StringPair(val id: String, val name: String)
