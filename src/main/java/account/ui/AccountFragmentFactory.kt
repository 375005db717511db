package account.ui

import app.flow.suspend.setState
import com.zalmetix.slopes.ui.account.manage.EditProfileFragment

/**
 * The edit-profile avatar sheet's choices (EditProfileStateHandler variant 0), as the older
 * EditProfileAction did them: kind 0 opens the image picker, any other kind marks the avatar for
 * removal, which the next save sends (EditProfileSaveAction).
 */
class AccountFragmentFactory(private val fragment: EditProfileFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 0) {
            fragment.imagePickerLauncher.launch("image/*")
        } else {
            fragment.viewModel.setState { copy(avatarRemove = true) }
        }
    }
}
