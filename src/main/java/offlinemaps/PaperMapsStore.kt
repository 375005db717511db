package offlinemaps

/** The paper (trail) maps' store, under the name the offline maps worker takes. */
typealias PaperMapsStore = app.offline.TrailMapsRepository
