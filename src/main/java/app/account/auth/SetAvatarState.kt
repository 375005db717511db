package app.account.auth

import C2.N_2
import C2.b_2
import C2.v0_2
import com.zalmetix.slopes.PostSignInAction
import java.io.File

/**
 * Every async field starts uninitialised; initials start empty until the account session refreshes
 * them.
 */
data class SetAvatarState(
    val postSignInAction: PostSignInAction? = null,
    val returnToLogbook: Boolean = false,
    val initials: String = "",
    val avatarBitmapFile: b_2<File> = v0_2,
    val useInitials: Boolean = false,
    val avatarUpload: b_2<Unit> = v0_2,
    val updateAccountResponse: b_2<Unit> = v0_2,
) : N_2
