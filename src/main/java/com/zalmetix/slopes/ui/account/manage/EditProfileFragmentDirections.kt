package com.zalmetix.slopes.ui.account.manage

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zalmetix.slopes.R

/** The edit-profile screen's action: the saved profile closes the editor. */
class EditProfileFragmentDirections private constructor() {
  companion object {
    fun actionEditProfileComplete(): NavDirections = ActionOnlyNavDirections(R.id.action_edit_profile_complete)
  }
}
