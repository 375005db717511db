/*
 * Binds one event's thirty values, in fixed positions 0 to 29, into a SqlStatement when invoked as
 * a function, so it can be handed to code that runs a statement and supplies the binding step.
 * Instant fields and the participant count go through adapters held by the ObjectQuery before
 * binding. The rest are bound directly by type.
 */
package app.activity3

import java.time.Instant

import app.sql.SqlStatement
import kotlin.jvm.functions.Function1

class EventParamBinder(
    val id: String,
    val version: String,
    val title: String,
    val slug: String,
    val startsRaw: String,
    val endsRaw: String,
    val timeIsLocal: Boolean,
    val adapters: ObjectQuery,
    val joinCutoff: Instant,
    val lastRefresh: Instant,
    val nextRefresh: Instant,
    val logoUrl: String?,
    val headerUrl: String?,
    val prizes: String?,
    val isPrivate: Boolean,
    val websiteUrl: String?,
    val description: String?,
    val rules: String?,
    val additionalInfo: String?,
    val canShare: Boolean,
    val eventUrl: String?,
    val eventType: String?,
    val sportScope: String?,
    val equipmentScope: String?,
    val locationSharingEnabled: Boolean,
    val goal: String?,
    val groupProgress: Double?,
    val participantCount: Int,
    val display: String?,
    val eligibility: String?,
    val userData: String?,
) : Function1<SqlStatement, Unit> {
    override fun invoke(statement: SqlStatement) {
        // Positions are zero-based and follow the same column order as the event SELECT in
        // EventQuery, so adding or moving a column means shifting every later index.
        statement.bindString(0, id)
        statement.bindString(1, version)
        statement.bindString(2, title)
        statement.bindString(3, slug)
        statement.bindString(4, startsRaw)
        statement.bindString(5, endsRaw)
        statement.bindBoolean(6, timeIsLocal)
        // Instants are not bound as they are; each one is encoded to a Double by its own adapter,
        // looked up through adapters.value on every call.
        statement.bindDouble(7, adapters.value.joinCutoffAdapter.encode(joinCutoff))
        statement.bindDouble(8, adapters.value.lastRefreshAdapter.encode(lastRefresh))
        statement.bindDouble(9, adapters.value.nextRefreshAdapter.encode(nextRefresh))
        statement.bindString(10, logoUrl)
        statement.bindString(11, headerUrl)
        statement.bindString(12, prizes)
        statement.bindBoolean(13, isPrivate)
        statement.bindString(14, websiteUrl)
        statement.bindString(15, description)
        statement.bindString(16, rules)
        statement.bindString(17, additionalInfo)
        statement.bindBoolean(18, canShare)
        statement.bindString(19, eventUrl)
        statement.bindString(20, eventType)
        statement.bindString(21, sportScope)
        statement.bindString(22, equipmentScope)
        statement.bindBoolean(23, locationSharingEnabled)
        statement.bindString(24, goal)
        // groupProgress is nullable and is passed straight to bindDouble without an adapter.
        statement.bindDouble(25, groupProgress)
        statement.bindLong(26, adapters.value.participantCountAdapter.encode(participantCount))
        statement.bindString(27, display)
        statement.bindString(28, eligibility)
        statement.bindString(29, userData)
    }
}
