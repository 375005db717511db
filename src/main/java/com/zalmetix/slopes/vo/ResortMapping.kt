/*
 * Describes the JSON layout of one resort's map data and binds it with Moshi. The root holds lists
 * of runs, lifts, staging areas, buildings, walkways, ways and several optional feature kinds, and
 * each entry pairs a Properties object with its geometry. Moshi uses each @Json name as the JSON
 * key, so Kotlin names such as stagingAreas or pisteOneWay can differ from the keys they read.
 * Properties classes that carry names implement LocalizedNameSource or
 * OptionalLocalizedNameSource, so callers can fetch Japanese and English names in one way for
 * every feature kind.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.records.LocalizedNameSource
import app.records.OptionalLocalizedNameSource

/**
 * Root of a parsed mapping. The first six lists are non-null, so Moshi's Kotlin adapters cannot
 * bind a document that lacks any of those keys. The last six are nullable with no default, so an
 * absent key gives null rather than an empty list, and callers must handle both null and empty.
 */
data class ResortMapping(
    @Json(name = "source") val source: String?,
    @Json(name = "runs") val runs: List<Run>,
    @Json(name = "lifts") val lifts: List<Lift>,
    @Json(name = "stagings") val stagingAreas: List<StagingArea>,
    @Json(name = "buildings") val buildings: List<Building>,
    @Json(name = "walkways") val walkways: List<Walkway>,
    @Json(name = "ways") val ways: List<Way>,
    @Json(name = "nodes") val nodes: List<Node>?,
    @Json(name = "zones") val zones: List<Zone>?,
    @Json(name = "relations") val relations: List<Relation>?,
    @Json(name = "bases") val bases: List<Base>?,
    @Json(name = "gates") val gates: List<Gate>?,
    @Json(name = "ropes") val ropes: List<Rope>?
) {

    /**
     * One run holds its properties and a list of geometries, so a single run may be drawn from
     * several shapes; an empty geometries array still parses.
     */
    @JsonClass(generateAdapter = true)
    data class Run(
        @Json(name = "properties") val properties: Properties,
        @Json(name = "geometries") val geometries: List<GeoJsonGeometry>
    ) {
        /**
         * piste:area, piste:oneway and piste:type are non-null and must be present, while
         * difficulty and gladed may be missing. Oneway stays the raw source string rather than a
         * Boolean, so comparisons must use the exact text. siblings holds other ids verbatim and
         * is null when the key is absent.
         */
        @JsonClass(generateAdapter = true)
        data class Properties(
            @Json(name = "slopes_id") val id: String,
            @Json(name = "name") override val name: String,
            @Json(name = "name_en") val nameEn: String?,
            @Json(name = "name_ja") val nameJa: String?,
            @Json(name = "piste:difficulty") val pisteDifficulty: String?,
            @Json(name = "piste:area") val pisteArea: String,
            @Json(name = "piste:oneway") val pisteOneWay: String,
            @Json(name = "piste:type") val pisteType: String,
            @Json(name = "piste:gladed") val pisteGladed: String?,
            @Json(name = "piste:siblings_slopes_ids") val siblings: List<String>?,
            @Json(name = "relations") val relations: String?
        ) : LocalizedNameSource {
            /**
             * Returns name_ja exactly as parsed, with no fallback to name, so it is null whenever
             * that key is absent; every englishName and japaneseName override below behaves the
             * same way.
             */
            override fun japaneseName(): String? = nameJa
            override fun englishName(): String? = nameEn
        }
    }

    /**
     * A lift has the same properties-plus-geometries shape as Run.
     */
    @JsonClass(generateAdapter = true)
    data class Lift(
        @Json(name = "properties") val properties: Properties,
        @Json(name = "geometries") val geometries: List<GeoJsonGeometry>
    ) {
        /**
         * aerialway:occupancy is a non-null Int, so a missing, null or fractional occupancy (for
         * example 4.5) makes the whole mapping fail to parse. Heating and bubble are optional
         * strings.
         */
        @JsonClass(generateAdapter = true)
        data class Properties(
            @Json(name = "slopes_id") val id: String,
            @Json(name = "name") override val name: String,
            @Json(name = "name_en") val nameEn: String?,
            @Json(name = "name_ja") val nameJa: String?,
            @Json(name = "aerialway:occupancy") val aerialWayOccupancy: Int,
            @Json(name = "aerialway") val aerialWay: String,
            @Json(name = "aerialway:oneway") val aerialWayOneWay: String,
            @Json(name = "aerialway:heating") val aerialWayHeating: String?,
            @Json(name = "aerialway:bubble") val aerialWayBubble: String?,
            @Json(name = "relations") val relations: String?
        ) : LocalizedNameSource {
            override fun japaneseName(): String? = nameJa
            override fun englishName(): String? = nameEn
        }
    }

    /**
     * A staging area carries only an id beside its geometries and has no name, so it implements
     * neither name interface.
     */
    @JsonClass(generateAdapter = true)
    data class StagingArea(
        @Json(name = "properties") val properties: Properties,
        @Json(name = "geometries") val geometries: List<GeoJsonGeometry>
    ) {
        @JsonClass(generateAdapter = true)
        data class Properties(
            @Json(name = "slopes_id") val id: String
        )
    }

    @JsonClass(generateAdapter = true)
    data class Walkway(
        @Json(name = "properties") val properties: Properties,
        @Json(name = "geometries") val geometries: List<GeoJsonGeometry>
    ) {
        /**
         * name is nullable here, which is why this class implements OptionalLocalizedNameSource
         * rather than LocalizedNameSource; highway:oneway is still required.
         */
        @JsonClass(generateAdapter = true)
        data class Properties(
            @Json(name = "slopes_id") val id: String,
            @Json(name = "name") override val name: String?,
            @Json(name = "name_en") val nameEn: String?,
            @Json(name = "name_ja") val nameJa: String?,
            @Json(name = "highway:oneway") val highwayOneWay: String,
            @Json(name = "relations") val relations: String?
        ) : OptionalLocalizedNameSource {
            override fun japaneseName(): String? = nameJa
            override fun englishName(): String? = nameEn
        }
    }

    @JsonClass(generateAdapter = true)
    data class Zone(
        @Json(name = "properties") val properties: Properties,
        @Json(name = "geometries") val geometries: List<GeoJsonGeometry>
    ) {
        /**
         * type is read from the JSON key zone. A zone has no name fields.
         */
        @JsonClass(generateAdapter = true)
        data class Properties(
            @Json(name = "slopes_id") val id: String,
            @Json(name = "zone") val type: String,
            @Json(name = "relations") val relations: String?
        )
    }

    @JsonClass(generateAdapter = true)
    data class Node(
        @Json(name = "properties") val properties: Properties,
        @Json(name = "geometries") val geometries: List<GeoJsonGeometry>
    ) {
        /**
         * building and base hold ids of other features as plain strings. They are not checked
         * against the buildings or bases lists here, so an id that matches no entry still parses
         * without error.
         */
        @JsonClass(generateAdapter = true)
        data class Properties(
            @Json(name = "slopes_id") val id: String,
            @Json(name = "name") override val name: String,
            @Json(name = "name_en") val nameEn: String?,
            @Json(name = "name_ja") val nameJa: String?,
            @Json(name = "node") val type: String,
            @Json(name = "node:amenities") val amenities: String?,
            @Json(name = "node:shops") val shops: String?,
            @Json(name = "building") val buildingId: String?,
            @Json(name = "base") val baseId: String?,
            @Json(name = "relations") val relations: String?
        ): LocalizedNameSource {
            override fun japaneseName(): String? = nameJa
            override fun englishName(): String? = nameEn
        }
    }

    /**
     * Unlike every other feature kind here, a Way has one geometry under the key geometry instead
     * of a list under geometries.
     */
    @JsonClass(generateAdapter = true)
    data class Way(
        @Json(name = "properties") val properties: Properties,
        @Json(name = "geometry") val geometry: GeoJsonGeometry
    ) {
        /**
         * id comes from the key id rather than slopes_id and may be null, so a way can lack an
         * identifier. length, cost, speed, avoid, offramps and difficulty are all required; avoid
         * and difficulty must be whole numbers, and an empty offramps array is accepted.
         */
        @JsonClass(generateAdapter = true)
        data class Properties(
            @Json(name = "id") val id: String?,
            @Json(name = "length") val length: Double,
            @Json(name = "cost") val cost: Double,
            @Json(name = "speed") val speed: Double,
            @Json(name = "type") val type: String,
            @Json(name = "avoid") val avoid: Int,
            @Json(name = "offramps") val offRamps: List<Int>,
            @Json(name = "difficulty") val difficulty: Int
        )
    }

    @JsonClass(generateAdapter = true)
    data class Relation(
        @Json(name = "properties") val properties: Properties,
        @Json(name = "geometries") val geometries: List<GeoJsonGeometry>
    ) {
        /**
         * A relation has only an id and names, with no other attributes and no relations field of
         * its own.
         */
        @JsonClass(generateAdapter = true)
        data class Properties(
            @Json(name = "slopes_id") val id: String,
            @Json(name = "name") override val name: String,
            @Json(name = "name_en") val nameEn: String?,
            @Json(name = "name_ja") val nameJa: String?
        ) : LocalizedNameSource {
            override fun japaneseName(): String? = nameJa
            override fun englishName(): String? = nameEn
        }
    }

    @JsonClass(generateAdapter = true)
    data class Building(
        @Json(name = "properties") val properties: Properties,
        @Json(name = "geometries") val geometries: List<GeoJsonGeometry>
    ) {
        /**
         * type is read from the key building. amenities and shops are each one nullable string,
         * not a list, and base is an unresolved id string.
         */
        @JsonClass(generateAdapter = true)
        data class Properties(
            @Json(name = "slopes_id") val id: String,
            @Json(name = "name") override val name: String,
            @Json(name = "name_en") val nameEn: String?,
            @Json(name = "name_ja") val nameJa: String?,
            @Json(name = "building") val type: String,
            @Json(name = "building:amenities") val amenities: String?,
            @Json(name = "building:shops") val shops: String?,
            @Json(name = "base") val baseId: String?,
            @Json(name = "relations") val relations: String?
        ) : LocalizedNameSource {
            override fun japaneseName(): String? = nameJa
            override fun englishName(): String? = nameEn
        }
    }

    @JsonClass(generateAdapter = true)
    data class Rope(
        @Json(name = "properties") val properties: Properties,
        @Json(name = "geometries") val geometries: List<GeoJsonGeometry>
    ) {
        /**
         * A rope holds only an id and a relations string beside its geometries, so it has no name.
         */
        @JsonClass(generateAdapter = true)
        data class Properties(
            @Json(name = "slopes_id") val id: String,
            @Json(name = "relations") val relations: String?
        )

    }

    @JsonClass(generateAdapter = true)
    data class Base(
        @Json(name = "properties") val properties: Properties,
        @Json(name = "geometries") val geometries: List<GeoJsonGeometry>
    ) {
        /**
         * Unlike Node and Building, a base has no type field. Its amenities and shops are single
         * nullable strings.
         */
        @JsonClass(generateAdapter = true)
        data class Properties(
            @Json(name = "slopes_id") val id: String,
            @Json(name = "name") override val name: String,
            @Json(name = "name_en") val nameEn: String?,
            @Json(name = "name_ja") val nameJa: String?,
            @Json(name = "base:amenities") val amenities: String?,
            @Json(name = "base:shops") val shops: String?,
            @Json(name = "relations") val relations: String?
        ) : LocalizedNameSource {
            override fun japaneseName(): String? = nameJa
            override fun englishName(): String? = nameEn
        }
    }

    @JsonClass(generateAdapter = true)
    data class Gate(
        @Json(name = "properties") val properties: Properties,
        @Json(name = "geometries") val geometries: List<GeoJsonGeometry>
    ) {
        /**
         * name is optional, hence OptionalLocalizedNameSource, while the gate type is required.
         * ropes is read as one nullable string rather than a list, and no splitting happens in
         * this class.
         */
        @JsonClass(generateAdapter = true)
        data class Properties(
            @Json(name = "slopes_id") val id: String,
            @Json(name = "name") override val name: String?,
            @Json(name = "name_en") val nameEn: String?,
            @Json(name = "name_ja") val nameJa: String?,
            @Json(name = "gate") val type: String,
            @Json(name = "ropes") val ropeIds: String?,
            @Json(name = "relations") val relations: String?
        ) : OptionalLocalizedNameSource {
            override fun japaneseName(): String? = nameJa
            override fun englishName(): String? = nameEn
        }
    }
}
