package app.map.search

/** The kind of filter menu in the map search sheet: by resort, by area or by difficulty. */
enum class SearchSectionType {
    RESORT,
    AREA,
    DIFFICULTY,
}
