package app.account.manage

import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import java.io.File

/**
 * Every field has a default, so an empty state can be built. The Async fields start EMPTY
 * until a file, update or upload result is stored.
 */
data class EditProfileState(
    val avatarUrl: String? = null,
    val avatarBitmapFile: Async<File> = Uninitialized,
    val initials: String = "",
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val updateAccountResponse: Async<*> = Uninitialized,
    val avatarUpload: Async<*> = Uninitialized,
    val avatarRemove: Boolean = false,
    val allowEmailSuggestions: Boolean = true,
    val editProfileAttempt: EditProfileAttempt? = null
) : MavericksState
