/*
 * Mavericks state with one inGroup flag, false until a mapper sets it.
 */
package app.account.manage

import com.airbnb.mvrx.MavericksState

data class ManageAccountState(
    val inGroup: Boolean = false,
) : MavericksState
