package app.health

/**
 * One request for Health Connect permissions: the groups asked for and who hears, group by group,
 * whether the result granted every permission of the group.
 */
class PermissionRequest(
    val permissionGroups: List<Set<String>>,
    val listener: Listener?,
) {
    interface Listener {
        fun onGranted(group: Set<String>)
        fun onDenied(group: Set<String>)
    }
}
