package account

import app.activity.ActivityFacade
import app.activity.UserStore
import app.export.FileExporterFactory
import app.health.AgeManager
import app.health.HealthConnectManager
import app.remoteconfig.RemoteConfigManager
import app.settings.SlopesSettings
import javax.inject.Provider
import wiring.SevenProviderFactory

/**
 * Injected into the integrations screen as its vmFactory. The component passes the seven
 * providers in the view model's constructor order: user store, settings, Health Connect manager,
 * age manager, activity facade, file exporter factory and remote config manager.
 */
class IntegrationsViewModelFactory(providers: SevenProviderFactory) {
    val delegateFactory = IntegrationsProviders(providers)
}

/** The integrations view model's providers by name. */
@Suppress("UNCHECKED_CAST")
class IntegrationsProviders(providers: SevenProviderFactory) {
    val userStoreProvider: Provider<UserStore> = providers.first as Provider<UserStore>
    val slopesSettingsProvider: Provider<SlopesSettings> = providers.second as Provider<SlopesSettings>
    val healthConnectManagerProvider: Provider<HealthConnectManager> = providers.third as Provider<HealthConnectManager>
    val ageManagerProvider: Provider<AgeManager> = providers.fourth as Provider<AgeManager>
    val activityFacadeProvider: Provider<ActivityFacade> = providers.fifth as Provider<ActivityFacade>
    val fileExporterFactoryProvider: Provider<FileExporterFactory> = providers.sixth as Provider<FileExporterFactory>
    val remoteConfigManagerProvider: Provider<RemoteConfigManager> = providers.seventh as Provider<RemoteConfigManager>
}
