package app.activity3

import app.db.SqlStatement
import app.model.ActivityType2
import librarymembers.*

// Binds the encoded type, the distance and the row id to the statement.
class ResortConditionsBinder(
    val queries: ActionQueries,
    val converter: ActivityType2,
    val distance: Double,
    val resortId: Long,
) : Function1<SqlStatement, Unit> {
    /**
     * Order is type, distance, then the row id last, so the id fills the final placeholder.
     */
    override fun invoke(it: SqlStatement) {
        it.bindString(0, queries.driver.activityTypeAdapter.encode(converter))
        it.bindDouble(1, distance)
        it.bindLong(2, resortId)
    }
}
