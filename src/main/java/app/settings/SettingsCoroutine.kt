/*
 * Suspending extensions forward sync and location-sharing toggles from two view models to their
 * accountFacade.
 */
package app.settings

import account.ui.ManageFriendsViewModel
import app.activity2.AccountRepositoryImpl

suspend fun SlopesBackupSettingsViewModel.setSyncEnabled(enabled: Boolean) =
    accountFacade.setSyncEnabled(enabled)

/**
 * The cast throws ClassCastException unless accountFacade is an AccountRepositoryImpl.
 */
suspend fun ManageFriendsViewModel.setLocationShare(enabled: Boolean) =
    (accountFacade as AccountRepositoryImpl).setLocationShare(enabled)
