/*
 * Binds one lift's values to sixteen parameters of a SqlStatement. Values that are not strings,
 * doubles or booleans go through adapters reached from the supplied ResortQueries. Each of the two
 * constructors stores the same seventeen values and fixes variant. invoke is then called with the
 * statement and chooses the parameter layout by that variant. A null geometry or updatedAt is
 * bound as null instead of being converted.
 */
package app.db

import app.records.ResortRegion
import app.view.ValueHelpers
import com.zalmetix.slopes.vo.LocalizedNames
import app.sql.SqlStatement
import java.time.Instant
import app.cancel.OneArgFunction

class LiftInsertParams : OneArgFunction {
    // 0 and 1 bind the same values in different column orders
    val variant: Int

    /**
     * Used only to reach the adapters for localizedNames, relationIds, tagIds, geometry and
     * updatedAt; it is never bound itself.
     */
    val queries: ResortQueries
    val localizedNames: LocalizedNames
    val liftId: String
    val latitude: Double
    val longitude: Double
    val liftType: String
    val relationIds: List<Any>
    val aerialWayType: String
    val tagIds: List<Any>
    /**
     * Nullable; a null value skips the geometry adapter and binds null.
     */
    val geometry: ResortRegion?
    val sortKey: String
    val isOpen: Boolean
    val isVisible: Boolean
    val isEnabled: Boolean
    val isHeated: Boolean
    /**
     * Nullable; a null value skips the converter and binds null.
     */
    val updatedAt: Instant?
    val trailingName: String

    /**
     * Sets variant 0. Kotlin picks this overload over the other by argument types in order, so a
     * call that starts with queries lands here.
     */
    constructor(queries: ResortQueries, localizedNames: LocalizedNames, liftId: String, latitude: Double, longitude: Double, liftType: String, relationIds: List<Any>, aerialWayType: String, tagIds: List<Any>, geometry: ResortRegion?, sortKey: String, isOpen: Boolean, isVisible: Boolean, isEnabled: Boolean, isHeated: Boolean, updatedAt: Instant?, trailingName: String) {
        this.variant = 0
        this.queries = queries
        this.localizedNames = localizedNames
        this.liftId = liftId
        this.latitude = latitude
        this.longitude = longitude
        this.liftType = liftType
        this.relationIds = relationIds
        this.aerialWayType = aerialWayType
        this.tagIds = tagIds
        this.geometry = geometry
        this.sortKey = sortKey
        this.isOpen = isOpen
        this.isVisible = isVisible
        this.isEnabled = isEnabled
        this.isHeated = isHeated
        this.updatedAt = updatedAt
        this.trailingName = trailingName
    }

    /**
     * Sets variant 1. A call that starts with the liftId String lands here, because the first
     * parameter type differs from the variant-0 overload.
     */
    constructor(liftId: String, queries: ResortQueries, localizedNames: LocalizedNames, liftType: String, latitude: Double, longitude: Double, aerialWayType: String, relationIds: List<Any>, sortKey: String, tagIds: List<Any>, geometry: ResortRegion?, trailingName: String, isOpen: Boolean, isVisible: Boolean, isEnabled: Boolean, isHeated: Boolean, updatedAt: Instant?) {
        this.variant = 1
        this.liftId = liftId
        this.queries = queries
        this.localizedNames = localizedNames
        this.liftType = liftType
        this.latitude = latitude
        this.longitude = longitude
        this.aerialWayType = aerialWayType
        this.relationIds = relationIds
        this.sortKey = sortKey
        this.tagIds = tagIds
        this.geometry = geometry
        this.trailingName = trailingName
        this.isOpen = isOpen
        this.isVisible = isVisible
        this.isEnabled = isEnabled
        this.isHeated = isHeated
        this.updatedAt = updatedAt
    }

    /**
     * The argument is cast to SqlStatement, so any other type throws before any parameter is
     * bound; the first index is 0.
     */
    override fun invoke(p1: Any?): Unit {
        when (variant) {
            0 -> {
                val statement = p1 as SqlStatement
                // localizedNames is serialized to a string through adapters.cache before binding.
                statement.bindString(0, queries.adapters.cache.serialize(localizedNames))
                statement.bindString(1, liftId)
                statement.bindDouble(2, latitude)
                statement.bindDouble(3, longitude)
                statement.bindString(4, liftType)
                statement.bindString(5, queries.adapters.relationIdsAdapter.format(relationIds))
                statement.bindString(6, aerialWayType)
                statement.bindString(7, queries.adapters.tagIdsAdapter.encode(tagIds))
                // Passes null when geometry is null, otherwise the geometry adapter's converted
                // value.
                statement.bindString(8, geometry?.let { queries.adapters.geometryAdapter.convert(it) })
                // The helper receives indices 9 and 10 together with sortKey and isOpen, so the
                // next free index is 11.
                ValueHelpers.bindIntStringBool(statement, 9, sortKey, isOpen, 10)
                statement.bindBoolean(11, isVisible)
                statement.bindBoolean(12, isEnabled)
                statement.bindBoolean(13, isHeated)
                statement.bindDouble(14, updatedAt?.let { queries.adapters.updatedAtAdapter.convert(it).toDouble() })
                statement.bindString(15, trailingName)
            }
            else -> {
                val statement = p1 as SqlStatement
                // In this layout liftId comes first and localizedNames second, the reverse of
                // variant 0.
                statement.bindString(0, liftId)
                statement.bindString(1, queries.adapters.cache.serialize(localizedNames))
                statement.bindString(2, liftType)
                statement.bindDouble(3, latitude)
                statement.bindDouble(4, longitude)
                statement.bindString(5, aerialWayType)
                statement.bindString(6, queries.adapters.relationIdsAdapter.format(relationIds))
                // Here sortKey is bound directly as a string, while trailingName goes through the
                // helper at indices 10 and 11, the opposite of variant 0.
                statement.bindString(7, sortKey)
                statement.bindString(8, queries.adapters.tagIdsAdapter.encode(tagIds))
                statement.bindString(9, geometry?.let { queries.adapters.geometryAdapter.convert(it) })
                ValueHelpers.bindIntStringBool(statement, 10, trailingName, isOpen, 11)
                statement.bindBoolean(12, isVisible)
                statement.bindBoolean(13, isEnabled)
                statement.bindBoolean(14, isHeated)
                // The update time is last at index 15, so trailingName has no separate binding in
                // this layout.
                statement.bindDouble(15, updatedAt?.let { queries.adapters.updatedAtAdapter.convert(it).toDouble() })
            }
        }
    }
}
