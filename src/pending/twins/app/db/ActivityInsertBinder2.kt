/*
 * Binds the values of one record insert to a prepared statement, in placeholder order from index 0
 * to 10.
 */
package app.db

import app.cash.sqldelight.db.SqlPreparedStatement

/**
 * Being a function of the statement, an instance can be passed directly wherever a statement
 * binder is expected.
 */
public class ActivityInsertBinder2(
    public val id: String,
    public val name: String,
    public val start: Long,
    public val centerLat: Double,
    public val centerLong: Double,
    public val timeZoneOffset: Double,
    public val gpsLogPath: String,
    public val statements: RecordQueries,
    public val locationId: Int,
    public val riders: List<String>,
    public val sport: Int,
    public val routeData: List<*>,
) : (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindString(0, this.id)
        statement.bindString(1, this.name)
        statement.bindLong(2, this.start)
        statement.bindDouble(3, this.centerLat)
        statement.bindDouble(4, this.centerLong)
        statement.bindDouble(5, this.timeZoneOffset)
        statement.bindString(6, this.gpsLogPath)
        // From here on values pass through the record adapters first: location id and sport become
        // longs, riders a string, and route data bytes.
        statement.bindLong(7, statements.recordAdapter.locationIdAdapter.encode(this.locationId))
        statement.bindString(8, statements.recordAdapter.ridersAdapter.encode(this.riders))
        statement.bindLong(9, statements.recordAdapter.sportAdapter.encode(this.sport))
        statement.bindBytes(10, statements.recordAdapter.routeDataAdapter.encode(this.routeData))
    }
}
