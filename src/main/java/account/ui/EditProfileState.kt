/*
 * Immutable state of the profile editing screen. It holds the stored name, email and initials, the
 * avatar URL, the async load of a picked avatar file, a pending avatar removal, results of the
 * account update and avatar upload, and the held attempt.
 */
package account.ui

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState
import java.io.File

data class EditProfileState(
    val avatarUrl: String? = null,
    val avatarBitmapFile: Async<File> = Uninitialized,
    val initials: String = "",
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val updateAccountResponse: Async<Unit> = Uninitialized,
    val avatarUpload: Async<Unit> = Uninitialized,
    val avatarRemove: Boolean = false,
    val allowEmailSuggestions: Boolean = true,
    val editProfileAttempt: EditProfileAttempt? = null
) : MavericksState
