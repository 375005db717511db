package app.account.manage

/**
 * Callbacks of [ManageGroupsViewModel], chosen by [kind]: 0, a group left (the leave request's
 * answer), loads the groups again.
 */
class ManageGroupsCallback(
    private val kind: Int,
    private val viewModel: ManageGroupsViewModel,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> viewModel.loadGroups()
        else -> throw IllegalArgumentException("ManageGroupsCallback kind $kind")
    }
}
