/*
 * Wraps a list of ActionNode records in one serializable container.
 */
package app.activity2

import Rd.T0
import kotlinx.serialization.Serializable

@T0("actions")
@Serializable
data class ActionsNode(
    val actions: List<ActionNode>
) {
    companion object
}
