/*
 * Carries the trail ids and resort ids of a result together as two lists.
 */
package app.map4

data class OpenRuns
constructor(
    val trailIds: List<String>,
    val resortIds: List<String>,
)
