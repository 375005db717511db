/*
 * Binds three string parameters for a CollectionFeatureQueries statement: the map source encoded
 * through the queries' enum converter, the region, and the map backup. The constructor used fixes
 * the order. The first constructor binds the encoded source first and the second binds the region
 * first, while the map backup is always third.
 */
package app.db

import app.cancel.OneArgFunction
import app.db.sqlite.SqlStatement
import app.resort.model.MapSource
import app.shared.CompositeDelegate

class StatementBinder6 : OneArgFunction {
    // Chooses whether the encoded map source is bound first or second.
    val `$arity`: Int
    val `delegate`: CollectionFeatureQueries
    val `regionSlug`: MapSource
    val `region`: String
    val `mapBackup`: String

    constructor(delegate: CollectionFeatureQueries, regionSlug: MapSource, region: String, mapBackup: String) {
        this.`$arity` = 0
        this.`delegate` = delegate
        this.`regionSlug` = regionSlug
        this.`region` = region
        this.`mapBackup` = mapBackup
    }

    constructor(region: String, delegate: CollectionFeatureQueries, regionSlug: MapSource, mapBackup: String) {
        this.`$arity` = 1
        this.`region` = region
        this.`delegate` = delegate
        this.`regionSlug` = regionSlug
        this.`mapBackup` = mapBackup
    }

    public override operator fun invoke(p0: Any?): Any? {
        val sqlStatement = p0 as SqlStatement
        when(this.`$arity`) {
            0 -> {
                // Encoding unwraps delegate.payload as a CompositeDelegate whose inner delegate
                // must be an EnumConverter, so any other payload type throws ClassCastException.
                sqlStatement.bindString(0, ((this.`delegate`.payload as CompositeDelegate).delegate as EnumConverter).format(this.`regionSlug`) as String)
                sqlStatement.bindString(1, this.`region`)
                sqlStatement.bindString(2, this.`mapBackup`)
                return Unit
            }
            else -> {
                sqlStatement.bindString(0, this.`region`)
                sqlStatement.bindString(1, ((this.`delegate`.payload as CompositeDelegate).delegate as EnumConverter).format(this.`regionSlug`) as String)
                sqlStatement.bindString(2, this.`mapBackup`)
                return Unit
            }
        }
    }
}
