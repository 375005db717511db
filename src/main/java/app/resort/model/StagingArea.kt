/*
 * The smallest feature record here, holding only an id and its outline polygon.
 */
package app.resort.model

data class StagingArea(val id: String, val polygon: List<Any>): MapFeature()
