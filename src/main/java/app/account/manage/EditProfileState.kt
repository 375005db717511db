package app.account.manage

import app.bridge2.EmptyOptional
import app.bridge2.OptionalValue
import com.airbnb.mvrx.MavericksState
import java.io.File

/**
 * Every field has a default, so an empty state can be built. The OptionalValue fields start EMPTY
 * until a file, update or upload result is stored.
 */
data class EditProfileState(
    val avatarUrl: String? = null,
    val avatarBitmapFile: OptionalValue<File> = EmptyOptional,
    val initials: String = "",
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val updateAccountResponse: OptionalValue<*> = EmptyOptional,
    val avatarUpload: OptionalValue<*> = EmptyOptional,
    val avatarRemove: Boolean = false,
    val allowEmailSuggestions: Boolean = true,
    val editProfileAttempt: EditProfileAttempt? = null
) : MavericksState
