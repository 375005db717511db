/*
 * Holds the avatar setup screen's Mavericks state: the navigation arguments, the initials and the
 * useInitials flag, plus the picked file, the upload and the account update, each an Async value
 * that starts Uninitialized.
 */
package app.account.auth

import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.zalmetix.slopes.PostSignInAction
import java.io.File

data class SetAvatarState(
    val postSignInAction: PostSignInAction? = null,
    val returnToLogbook: Boolean = false,
    val initials: String = "",
    val avatarBitmapFile: Async<File> = Uninitialized,
    val useInitials: Boolean = false,
    val avatarUpload: Async<Unit> = Uninitialized,
    val updateAccountResponse: Async<Unit> = Uninitialized,
) : MavericksState
