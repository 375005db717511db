package offline

/** The paper (trail) maps' store, under the name the session provider casts to. */
typealias PaperMapsStore = app.offline.TrailMapsRepository
