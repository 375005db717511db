/*
 * Binds the fields of one notification-style row to a prepared statement at indexes 0 to 13.
 * Timestamps and the actions list are converted through the adapters held by the given
 * NotificationQueries.
 */
package app.db

import app.cancel.OneArgFunction
import app.view.ValueHelpers
import java.time.Instant

class ActivityInsertBinder3(
    val id: String,
    val type: String,
    val title: String,
    val body: String,
    val subtitle: String,
    val read: Boolean,
    val readAt: Instant?,
    val queries: NotificationQueries,
    val updatedAt: Instant,
    val deletedAt: Instant?,
    val actions: List<*>,
    val subjectType: String,
    val subjectId: String,
    val imageUrl: String,
    val pendingRead: Boolean
)
    : OneArgFunction<SqlStatement, Unit>
        {
    /**
     * Strings are written directly, the two string-and-flag pairs go to ValueHelpers, and the
     * instants and the actions list are routed through the adapters of queries.
     */
    override fun invoke(statement: SqlStatement) {
        statement.bindString(0, id)
        statement.bindString(1, type)
        statement.bindString(2, title)
        statement.bindString(3, body)
        ValueHelpers.bindIntStringBool(
            statement,
            4,
            subtitle,
            read,
            5,
        )

        // A null readAt binds null. Otherwise the adapter's value is widened through Number, so
        // any numeric type it returns becomes a Double.
        statement.bindDouble(6, readAt?.let { (queries.adapter.readAtAdapter.toDbValue(it) as Number).toDouble() })
        // updatedAt is non-null, and its adapter result is cast straight to Double?, so this
        // adapter must return a Double.
        statement.bindDouble(7, queries.adapter.updatedAtAdapter.toDbValue(updatedAt) as Double?)
        statement.bindDouble(8, deletedAt?.let { (queries.adapter.deletedAtAdapter.toDbValue(it) as Number).toDouble() })

        // The actions list is encoded by actionsAdapter and bound as a string at index 9.
        statement.bindString(9, queries.adapter.actionsAdapter.encode(actions) as String?)

        statement.bindString(10, subjectType)

        statement.bindString(11, subjectId)
        ValueHelpers.bindIntStringBool(
            statement,
            12,
            imageUrl,
            pendingRead,
            13
        )
    }
}
