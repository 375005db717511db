package app.hillshade

/** The map controller (style, terrain, contours, camera pitch) under the name its style and zoom helpers use. */
typealias MapFragment = SlopesMapController
