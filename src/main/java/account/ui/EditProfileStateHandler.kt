package account.ui

import app.dialogs.ButtonItem
import com.airbnb.mvrx.Success
import bottomsheet.showButtonsBottomSheet
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.account.manage.EditProfileFragment

/**
 * The edit-profile screen's avatar taps (EditProfileClickListener): variant 0 opens the image picker
 * when there is no picture yet, else a sheet that picks a new one or removes it.
 */
class EditProfileStateHandler(
    private val fragment: EditProfileFragment,
    private val variant: Int
) : Function1<EditProfileState, Unit?> {
    /**
     * Always returns Unit, except variant 0 returns null when the fragment has no context.
     */
    override fun invoke(state: EditProfileState): Unit? {
        when (this.variant) {
            0 -> {
                // Nothing picked and no current avatar: go straight to the image picker
                if (state.avatarUpload !is Success && state.avatarUrl.isNullOrBlank()) {
                    fragment.imagePickerLauncher.launch("image/*")
                    return Unit
                }

                val context = fragment.context ?: return null

                // The sheet's two choices (change the picture, remove it) run AccountFragmentFactory
                // kinds 0 and 1; the removal shows in red.
                showButtonsBottomSheet(
                    context,
                    ButtonItem(
                        fragment.getString(R.string.photo_choose_new),
                        AccountFragmentFactory(
                            fragment,
                            0
                        )
                    ),
                    ButtonItem(
                        fragment.getString(R.string.photo_remove),
                        AccountFragmentFactory(
                            fragment,
                            1
                        ),
                        textColor = R.color.feature_status_red
                    )
                )
            }

            else -> throw IllegalArgumentException("EditProfileStateHandler has no variant $variant")
        }
        return Unit
    }
}