/*
 * Renders edit-profile state into EditProfileFragment and handles taps on the avatar. The avatar
 * source is chosen in a fixed order and the text fields are filled again. An update failure is
 * shown and then cleared through the view model, so later renders skip it.
 */
package app.account.manage

import app.activity.DetailedError
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import app.dialogs.ButtonItem
import app.glide.withFallback
import app.images.InitialsDrawable
import app.logging.AppLog
import app.ui.base.hideProgress
import app.ui.sheet.showOptionsDialog
import com.bumptech.glide.Glide
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.account.manage.EditProfileFragment

/**
 * Handles an EditProfileState for EditProfileFragment: mode 0 reacts to a tap on the avatar,
 * any other mode renders the state.
 */
class EditProfileStateHandler(
    private val fragment: EditProfileFragment,
    private val mode: Int
) : (EditProfileState) -> Unit? {
    /**
     * with(fragment) makes binding, context, getString and viewModel refer to the fragment.
     */
    override fun invoke(state: EditProfileState): Unit? = with(fragment) {
        when (mode) {
            0 -> {
                // Without any avatar, open the image picker directly
                if (state.avatarBitmapFile !is Success && state.avatarUrl.isNullOrBlank()) {
                    pickImageLauncher.launch("image/*")
                    // Returns early so the options dialog is not shown as well.
                    return@with Unit
                }
                // With no context, such as after the fragment is detached, no dialog is shown.
                context?.let { context ->
                    val firstTitle = getString(2132017532)
                    val firstOption = ButtonItem(firstTitle, AvatarMenuAction(this, 0))
                    val secondTitle = getString(2132017534)
                    // The second option, built with AvatarMenuAction kind 1, gets its own text
                    // color.
                    showOptionsDialog(context, firstOption,
                        ButtonItem(secondTitle, AvatarMenuAction(this, 1), textColor = 2131100782))
                }
            }
            else -> {
                // The order matters: avatarRemove wins over a loaded file, so with avatarRemove
                // true and a Success file only the initials show.
                when {
                    state.avatarRemove -> {
                        loadAvatar(null, state.initials)
                    }
                    state.avatarBitmapFile is Success -> {
                        val file = state.avatarBitmapFile.value
                        // Draws the file cropped to a circle, with the initials as fallback;
                        // without a context or binding nothing is drawn.
                        context?.let { context ->
                            binding?.let { binding ->
                                Glide.with(context).load(file).circleCrop()
                                    .withFallback(InitialsDrawable(state.initials))
                                    .into(binding.avatarImage)
                            }
                        }
                    }
                    // A file that failed to load shows a snackbar and leaves the avatar image as
                    // it is.
                    state.avatarBitmapFile is Fail -> showSnackbarResource(R.string.avatar_cannot_load, 0)
                    else -> loadAvatar(state.avatarUrl, state.initials)
                }

                // The fields are set from the state values on every render.
                binding?.apply {
                    firstName.setText(state.firstName)
                    lastName.setText(state.lastName)
                    email.setText(state.email)
                }

                // Loading and Uninitialized fall through with no action.
                when (val response = state.updateAccountResponse) {
                    is Success -> hideProgress()
                    is Fail -> {
                        val e: Throwable = response.error
                        // A DetailedError goes to backPressedCallback with the attempted email; if
                        // there is no attempt, the error is only logged.
                        if (e is DetailedError) {
                            val editProfileAttempt = state.editProfileAttempt
                            if (editProfileAttempt != null) {
                                backPressedCallback.show(
                                    context,
                                    e,
                                    isAccountEdit = true,
                                    editProfileAttempt.email
                                )
                            } else {
                                AppLog.e("Edit profile attempt is null while handling email validation error")
                            }
                        } else {
                            showErrorMessage(e)
                        }
                        // Clearing the response keeps the next render from showing the same error
                        // again.
                        viewModel.setState { copy(updateAccountResponse = Uninitialized) }
                    }
                }

                // Show error message for avatar upload separately
                val avatarUploadResponse = state.avatarUpload
                if (avatarUploadResponse is Fail) {
                    showErrorMessage(avatarUploadResponse.error)
                }
                // Gives the render branch a Unit value to match the Unit? result.
                Unit
            }
        }
    }
}
