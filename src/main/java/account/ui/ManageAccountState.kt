package account.ui

import com.airbnb.mvrx.MavericksState

/**
 * False until the first mapping from the user store runs.
 */
data class ManageAccountState(
    val inGroup: Boolean = false,
    /** An employee account (flag "employee"): the admin dashboard row shows. */
    val isAdmin: Boolean = false,
) : MavericksState
