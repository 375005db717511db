package app.common

/** The user's map features as one layer: its source and layer ids in the style. */
data class UserFeatureLayer(val sourceId: String, val layerId: String)
