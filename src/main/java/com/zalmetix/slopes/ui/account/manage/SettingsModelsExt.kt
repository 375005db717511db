package com.zalmetix.slopes.ui.account.manage

import com.airbnb.epoxy.ModelCollector

/** A [ModelCollector] DSL builder for the SettingsAdminDashboard model. */
inline fun ModelCollector.settingsAdminDashboard(modelInitializer: SettingsAdminDashboard_.() -> Unit) {
    add(SettingsAdminDashboard_().apply { modelInitializer() })
}

/** A [ModelCollector] DSL builder for the SettingsAdvancedPAction model. */
inline fun ModelCollector.settingsAdvancedPAction(modelInitializer: SettingsAdvancedPAction_.() -> Unit) {
    add(SettingsAdvancedPAction_().apply { modelInitializer() })
}

/** A [ModelCollector] DSL builder for the SettingsDeleteAction model. */
inline fun ModelCollector.settingsDeleteAction(modelInitializer: SettingsDeleteAction_.() -> Unit) {
    add(SettingsDeleteAction_().apply { modelInitializer() })
}

/** A [ModelCollector] DSL builder for the SettingsEditPAction model. */
inline fun ModelCollector.settingsEditPAction(modelInitializer: SettingsEditPAction_.() -> Unit) {
    add(SettingsEditPAction_().apply { modelInitializer() })
}

/** A [ModelCollector] DSL builder for the SettingsFriendshipEmptyListItem model. */
inline fun ModelCollector.settingsFriendshipEmptyListItem(modelInitializer: SettingsFriendshipEmptyListItem_.() -> Unit) {
    add(SettingsFriendshipEmptyListItem_().apply { modelInitializer() })
}

/** A [ModelCollector] DSL builder for the SettingsFriendshipsMenuAction model. */
inline fun ModelCollector.settingsFriendshipsMenuAction(modelInitializer: SettingsFriendshipsMenuAction_.() -> Unit) {
    add(SettingsFriendshipsMenuAction_().apply { modelInitializer() })
}

/** A [ModelCollector] DSL builder for the SettingsInformationAction model. */
inline fun ModelCollector.settingsInformationAction(modelInitializer: SettingsInformationAction_.() -> Unit) {
    add(SettingsInformationAction_().apply { modelInitializer() })
}

/** A [ModelCollector] DSL builder for the SettingsLogoutAction model. */
inline fun ModelCollector.settingsLogoutAction(modelInitializer: SettingsLogoutAction_.() -> Unit) {
    add(SettingsLogoutAction_().apply { modelInitializer() })
}

/** A [ModelCollector] DSL builder for the SettingsManageEmailAction model. */
inline fun ModelCollector.settingsManageEmailAction(modelInitializer: SettingsManageEmailAction_.() -> Unit) {
    add(SettingsManageEmailAction_().apply { modelInitializer() })
}

/** A [ModelCollector] DSL builder for the SettingsManageGroupsAction model. */
inline fun ModelCollector.settingsManageGroupsAction(modelInitializer: SettingsManageGroupsAction_.() -> Unit) {
    add(SettingsManageGroupsAction_().apply { modelInitializer() })
}

/** A [ModelCollector] DSL builder for the SettingsManagePasswordAction model. */
inline fun ModelCollector.settingsManagePasswordAction(modelInitializer: SettingsManagePasswordAction_.() -> Unit) {
    add(SettingsManagePasswordAction_().apply { modelInitializer() })
}

/** A [ModelCollector] DSL builder for the SettingsPrivacyPAction model. */
inline fun ModelCollector.settingsPrivacyPAction(modelInitializer: SettingsPrivacyPAction_.() -> Unit) {
    add(SettingsPrivacyPAction_().apply { modelInitializer() })
}

/** A [ModelCollector] DSL builder for the SettingsSpacer model. */
inline fun ModelCollector.settingsSpacer(modelInitializer: SettingsSpacer_.() -> Unit) {
    add(SettingsSpacer_().apply { modelInitializer() })
}
