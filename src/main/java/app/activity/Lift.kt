/*
 * Models a lift ride as an Action bounded by startSecond and endSecond, plus lift details.
 * duplicate returns an equal copy; withBounds returns a copy differing only in the two bounds,
 * keeping actionId and details.
 */
package app.activity

import app.records.LiftType
import kotlinx.parcelize.Parcelize

@Parcelize
data class Lift(
    override val actionId: Long,
    override val startSecond: Long,
    override val endSecond: Long,
    val number: Int,
    val avgSpeed: Double,
    val maxAltitude: Double,
    val name: String?,
    val type: LiftType,
    val capacity: Long,
) : Action() {

    override fun duplicate(): Action = copy(actionId = actionId)

    override fun withBounds(startSecond: Long, endSecond: Long): Action {
        return copy(
            startSecond = startSecond,
            endSecond = endSecond
        )
    }

}
