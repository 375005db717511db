/*
 * Upserts the identity and map fields of one resort, such as names, coordinates, logo, bounds,
 * grouping and feature flags, without touching its other columns. invoke runs an UPDATE keyed on
 * id and then an INSERT OR IGNORE with the same values, and reports each statement through
 * notifyChanged. The UPDATE changes a row that already exists, and the insert adds a row only when
 * none is stored for that id.
 */
package app.mapping

import app.cancel.OneArgFunction
import app.db.FlowEmitter
import app.db.LiftInsertParams
import app.db.ResortQueries
import app.records.ResortRegion
import app.transaction.TransactionScope
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.LocalizedNames
import java.time.Instant

/**
 * Unlike the detailed resort upsert, localizedNames and locationName are non-null here, so every
 * write sets both of them.
 */
class ResortUpsert(
    val database: ResortQueries,
    val localizedNames: LocalizedNames,
    val locationName: String,
    val coordinates: LocationCoordinate2D,
    val logo: String?,
    val bounds: List<String>?,
    val partOf: String?,
    val siblings: List<String>?,
    val difficultyModel: ResortRegion?,
    val mapDataGeneration: String?,
    val supportsStatus: Boolean,
    val supportsLiveStatus: Boolean,
    val useGroupNaming: Boolean,
    val premiumMapsUnlocked: Boolean,
    val closedOn: Instant?,
    val id: String,
) : OneArgFunction<TransactionScope, Unit> {
    /**
     * The UPDATE names only fifteen columns. Conditions, statistics, contact and status-page
     * columns of an existing resort therefore keep their stored values. A newly inserted row gets
     * whatever the table supplies for the columns not listed.
     */
    override fun invoke(tx: TransactionScope) {
        // Update the existing row, then insert it if it is not there yet
        database.driver.execute(
            identifier = 1322981486,
            sql = """
                |UPDATE resort
                |SET localizedNames = ?,
                |    location_name = ?,
                |    coordinate_lat = ?,
                |    coordinate_long = ?,
                |    logo = ?,
                |    bounds = ?,
                |    partOf = ?,
                |    siblings = ?,
                |    difficultyModel = ?,
                |    mapDataGeneration = ?,
                |    supportsStatus = ?,
                |    supportsLiveStatus = ?,
                |    useGroupNaming = ?,
                |    premiumMapsUnlocked = ?,
                |    closedOn = ?
                |WHERE id = ?
            """.trimMargin(),
            LiftInsertParams(database,localizedNames,locationName,coordinates.latitude,coordinates.longitude,logo,bounds,partOf,siblings,difficultyModel,mapDataGeneration,supportsStatus,supportsLiveStatus,useGroupNaming,premiumMapsUnlocked,closedOn,id,),
        )
        // Reports the UPDATE under its own identifier whether or not any row matched.
        database.notifyChanged(1322981486,FlowEmitter(19))
        // The column list starts with id and then localizedNames, while the UPDATE binds
        // localizedNames first and id last for its WHERE clause. Each binding list must follow its
        // own statement's order.
        database.driver.execute(
            identifier = 606382121,
            sql = """
                |INSERT OR IGNORE INTO resort(
                |    id,
                |    localizedNames,
                |    location_name,
                |    coordinate_lat,
                |    coordinate_long,
                |    logo,
                |    bounds,
                |    partOf,
                |    siblings,
                |    difficultyModel,
                |    mapDataGeneration,
                |    supportsStatus,
                |    supportsLiveStatus,
                |    useGroupNaming,
                |    premiumMapsUnlocked,
                |    closedOn
                |)
                |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
            """.trimMargin(),
            LiftInsertParams(id,database,localizedNames,locationName,coordinates.latitude,coordinates.longitude,logo,bounds,partOf,siblings,difficultyModel,mapDataGeneration,supportsStatus,supportsLiveStatus,useGroupNaming,premiumMapsUnlocked,closedOn,),
        )
        // Sent even when the insert was ignored, so each call produces two notifications.
        database.notifyChanged(606382121,FlowEmitter(18))
    }
}
