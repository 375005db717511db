/*
 * Writes the core columns of one resort row keyed by resortId as an upsert. It runs an UPDATE by
 * id and then an INSERT OR IGNORE with the same values, both through database.driver. After each
 * statement it calls notifyQueries with that statement's identifier. It names only 15 columns
 * besides id, fewer than ResortFullUpsert.
 */
package app.mapping.persistence

import app.activity3.ResortQuery2
import app.activity3.ResultDispatcher
import app.activity3.SummaryRowBinder
import app.model.SkiRegion
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.LocalizedNames
import java.time.Instant
import transactions.Transaction

/**
 * Holds the values for one write, and building it runs no SQL; only invoke does. coordinate is
 * split into coordinate_lat and coordinate_long.
 */
class ResortBasicUpsert(
    val database: ResortQuery2,
    val localizedNames: LocalizedNames,
    val locationName: String,
    val coordinate: LocationCoordinate2D,
    val logo: String,
    val bounds: List<String>,
    val partOf: String,
    val siblings: List<String>,
    val difficultyModel: SkiRegion,
    val mapDataGeneration: String,
    val supportsStatus: Boolean,
    val supportsLiveStatus: Boolean,
    val useGroupNaming: Boolean,
    val premiumMapsUnlocked: Boolean,
    val closedOn: Instant?,
    val resortId: String,
) : Function1<Transaction, Unit> {
    /**
     * On a table without the id, the UPDATE matches no row and the INSERT adds one. A repeat call
     * overwrites the row through the UPDATE, and INSERT OR IGNORE then skips it only if the table
     * rejects a second row with the same id.
     */
    override fun invoke(transaction: Transaction) {
        val driver = database.driver

        // Update the existing row, then insert it if it does not exist yet.
        driver.execute(
            1322981486,
            "UPDATE resort\nSET localizedNames = ?,\n    location_name = ?,\n    coordinate_lat = ?,\n    coordinate_long = ?,\n    logo = ?,\n    bounds = ?,\n    partOf = ?,\n    siblings = ?,\n    difficultyModel = ?,\n    mapDataGeneration = ?,\n    supportsStatus = ?,\n    supportsLiveStatus = ?,\n    useGroupNaming = ?,\n    premiumMapsUnlocked = ?,\n    closedOn = ?\nWHERE id = ?",
            SummaryRowBinder(
                database,
                localizedNames,
                locationName,
                coordinate.latitude,
                coordinate.longitude,
                logo,
                bounds,
                partOf,
                siblings,
                difficultyModel,
                mapDataGeneration,
                supportsStatus,
                supportsLiveStatus,
                useGroupNaming,
                premiumMapsUnlocked,
                closedOn,
                resortId
            )
        )
        // Uses the same identifier as the UPDATE above; if either one changes, the other must
        // change with it.
        database.notifyQueries(1322981486, ResultDispatcher(20))

        // Insert only if row doesn't exist
        driver.execute(
            606382121,
            "INSERT OR IGNORE INTO resort(\n    id,\n    localizedNames,\n    location_name,\n    coordinate_lat,\n    coordinate_long,\n    logo,\n    bounds,\n    partOf,\n    siblings,\n    difficultyModel,\n    mapDataGeneration,\n    supportsStatus,\n    supportsLiveStatus,\n    useGroupNaming,\n    premiumMapsUnlocked,\n    closedOn\n)\nVALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
            SummaryRowBinder(
                resortId,
                database,
                localizedNames,
                locationName,
                coordinate.latitude,
                coordinate.longitude,
                logo,
                bounds,
                partOf,
                siblings,
                difficultyModel,
                mapDataGeneration,
                supportsStatus,
                supportsLiveStatus,
                useGroupNaming,
                premiumMapsUnlocked,
                closedOn
            )
        )
        // Paired in the same way with the INSERT's identifier. The binder arguments follow each
        // statement's placeholder order, so resortId comes last for the UPDATE and first here.
        database.notifyQueries(606382121, ResultDispatcher(19))
    }
}
