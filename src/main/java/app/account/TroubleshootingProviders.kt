package app.account

import app.backup.SupportHelper
import app.deeplink.SlopesSettings
import app.offline.OfflineMapsManager
import app.sync.SyncManager
import javax.inject.Provider

/**
 * The troubleshooting view model's four suppliers by name, in its constructor order: settings,
 * support helper, sync manager and offline maps manager.
 */
@Suppress("UNCHECKED_CAST")
class TroubleshootingProviders(holder: app.library.FourEntryHolder) {
    val slopesSettingsProvider: Provider<SlopesSettings> = holder.first as Provider<SlopesSettings>
    val supportHelperProvider: Provider<SupportHelper> = holder.second as Provider<SupportHelper>
    val syncManagerProvider: Provider<SyncManager> = holder.third as Provider<SyncManager>
    val offlineMapsManagerProvider: Provider<OfflineMapsManager> = holder.fourth as Provider<OfflineMapsManager>
}

/** The holder's suppliers by the names the troubleshooting view model reads them. */
val ShareHolder.delegate: TroubleshootingProviders
    get() = TroubleshootingProviders(holder)
