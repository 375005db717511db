package app.offline

/** The paper (trail) maps' files and cache: the trail maps repository under its DI name. */
typealias PaperMapsStore = TrailMapsRepository
