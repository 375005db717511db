package app.deeplink

import app.activity.AccountRepository
import kotlinx.coroutines.CoroutineScope

/** Coroutine body that runs [AccountRepository.sync] on the coordinator's store. */
internal fun syncTask(coordinator: MainUiCoordinator): suspend CoroutineScope.() -> Any? =
    { (coordinator.configStore as AccountRepository).sync() }

/** Coroutine body that runs [AccountRepository.getInviteUrl] on the coordinator's store. */
internal fun inviteUrlTask(coordinator: MainUiCoordinator): suspend CoroutineScope.() -> Any? =
    { (coordinator.configStore as AccountRepository).getInviteUrl() }
