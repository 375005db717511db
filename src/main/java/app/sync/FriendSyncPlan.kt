/*
 * Groups the ids to add and remove, the ordered fetch pairs and a bulk flag.
 */
package app.sync

data class FriendSyncPlan(
    val add: Set<String>,
    val remove: Set<String>,
    val fetch: LinkedHashSet<Pair<String, String>>,
    val bulk: Boolean
)
