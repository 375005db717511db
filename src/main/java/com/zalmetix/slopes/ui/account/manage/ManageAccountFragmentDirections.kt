package com.zalmetix.slopes.ui.account.manage

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zalmetix.slopes.R

/**
 * The manage-account screen's actions. Privacy and the admin dashboard have no screen in this app:
 * their actions lead nowhere, and the screen's safe navigation leaves a tap on them without effect.
 */
class ManageAccountFragmentDirections private constructor() {
  companion object {
    fun actionAccountManageToAdminDashboard(): NavDirections = ActionOnlyNavDirections(R.id.action_account_manage_to_admin_dashboard)
    fun actionAccountManageToEditAccount(): NavDirections = ActionOnlyNavDirections(R.id.action_account_manage_to_edit_account)
    fun actionAccountManageToEditEmail(): NavDirections = ActionOnlyNavDirections(R.id.action_account_manage_to_edit_email)
    fun actionAccountManageToEditPassword(): NavDirections = ActionOnlyNavDirections(R.id.action_account_manage_to_edit_password)
    fun actionAccountManageToPrivacy(): NavDirections = ActionOnlyNavDirections(R.id.action_account_manage_to_privacy)
    fun actionAccountManageToGroups(): NavDirections = ActionOnlyNavDirections(R.id.action_account_manage_to_groups)
    fun actionAccountManageToAdvanced(): NavDirections = ActionOnlyNavDirections(R.id.action_account_manage_to_advanced)
    fun actionAccountManageToFriendships(): NavDirections = ActionOnlyNavDirections(R.id.action_account_manage_to_friendships)
  }
}
