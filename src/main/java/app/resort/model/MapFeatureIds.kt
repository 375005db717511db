package app.resort.model

/** The id of any kind of map feature (each feature class keeps its own id; a way without one gives ""). */
val MapFeature.featureId: String
    get() = when (this) {
        is Trail -> id
        is LiftStructure -> id
        is Walkway -> id
        is Gate -> id
        is Base -> id
        is Building -> id
        is Node2 -> id
        is Relation -> id
        is Rope -> id
        is StagingArea -> id
        is Way -> id.orEmpty()
        is Zone -> id
    }
