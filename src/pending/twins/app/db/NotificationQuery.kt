/*
 * Runs one of two lookups by id on the notification table, chosen at construction. The constructor
 * taking a NotificationMapper sets mode 1 for the full-row select, and the one taking a
 * FlowEmitter sets mode 0 for an existence check. execute sends that mode's SQL with one parameter
 * to the driver held in queries.value. Listener registration and toString follow the same mode.
 */
package app.db

import app.cancel.OneArgFunction
import app.value.ValueHolder

class NotificationQuery : Query<Any?> {
    val id: String

    /**
     * Any value other than 0 is treated as the full-row select in every when below.
     */
    val mode: Int
    val queries: NotificationQueries

    constructor(queries: NotificationQueries, id: String, mapper: NotificationMapper) : super(mapper) {
        this.mode = 1
        this.queries = queries
        this.id = id
    }

    constructor(queries: NotificationQueries, id: String, emitter: FlowEmitter<SqlCursor, Any>) : super(emitter) {
        this.mode = 0
        this.queries = queries
        this.id = id
    }

    override fun <R> execute(mapper: OneArgFunction<SqlCursor, R>): ValueHolder<R> {

        // Both branches pass on the caller's mapper, so the caller sets the result type R, not the
        // mode.
        return when (mode) {
            0 -> (queries.value as SqlDriver).executeQuery(
                v = 1419940100,
                name = "SELECT EXISTS(SELECT 1 FROM notification WHERE id = ?)",
                mapper = mapper,
                parameters = 1,
                binders = QueryAdapter(this, 17)
            )
            else -> (queries.value as SqlDriver).executeQuery(
                v = -1954604238,
                name = "SELECT notification.id, notification.version, notification.type, notification.title, notification.body, notification.read, notification.read_at, notification.created_at, notification.updated_at, notification.actions, notification.subject_type, notification.subject_id, notification.image_url, notification.pending_read FROM notification WHERE id = ?",
                mapper = mapper,
                parameters = 1,
                binders = QueryAdapter(this, 19)
            )
        }
    }

    override fun addListener(listener: QueryListener) {
        // Both modes watch the same notification table, so the two branches register the listener
        // the same way. A change to that table notifies listeners of either kind of query.
        when (mode) {
            0 -> (queries.value as SqlDriver).addListener("notification", listener = listener)
            else -> (queries.value as SqlDriver).addListener("notification", listener = listener)
        }
    }

    override fun removeListener(listener: QueryListener) {
        when (mode) {
            0 -> (queries.value as SqlDriver).removeListener("notification", listener = listener)
            else -> (queries.value as SqlDriver).removeListener("notification", listener = listener)
        }
    }

    /**
     * Each label names the .sq source and the query. For example, mode 0 gives
     * Notification.sq:existsForId.
     */
    override fun toString(): String {
        when (mode) {
            0 -> return "Notification.sq:existsForId"
            else -> return "Notification.sq:selectById"
        }
    }
}
