/*
 * Mavericks state for the avatar screen, holding the sign-in follow-up, the logbook flag and the
 * initials. Its Async fields track the avatar file, the upload endpoint, the upload and the
 * account update, and each starts as Uninitialized.
 */
package com.zalmetix.slopes.ui.account.auth

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.zalmetix.slopes.PostSignInAction
import com.zalmetix.slopes.vo.DataAccountResponse
import java.io.File

data class SetAvatarState(
  val postSignInAction: PostSignInAction? = null,
  val returnToLogbook: Boolean = false,
  val initials: String = "",
  val avatarBitmapFile: Async<File> = Uninitialized,
  val useInitials: Boolean = false,
  val avatarUploadEndpoint: Async<String> = Uninitialized,
  val avatarUpload: Async<String> = Uninitialized,
  val updateAccountResponse: Async<DataAccountResponse> = Uninitialized
) : MavericksState
