package app.resort.model

/**
 * One feature of a resort's map data: a trail, lift structure, walkway, gate, base, building,
 * node, relation, rope, staging area, way or zone.
 */
sealed class MapFeature
