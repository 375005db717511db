package app.map3

/** The screen edge a sheet or panel covers the map from: PanelState (bottom, start). */
typealias MapEdge = PanelState
