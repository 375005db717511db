package app.map4

/** The kind of mapped feature a map tap selects (MapFragment's tap targets, RunTypeSwitchMap). */
enum class FeatureType {
    RUN,
    LIFT,
    WALKWAY,
    GATE,
    BASE,
    BUILDING,
    NODE,
}
