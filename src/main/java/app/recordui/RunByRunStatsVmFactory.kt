package app.recordui

import analytics.AnalyticsManager
import app.activity.UserStore
import app.billing.PurchaseManager
import app.deeplink.ScreenNavigator
import app.dispatch.MultipleResults
import app.feedback.PassStatusManager
import javax.inject.Provider

/**
 * Injected into the run-by-run stats sheet as its vmFactory: the view model reads its five
 * dependencies from [delegateFactory] when Mavericks creates it. The component passes the
 * providers in the view model's constructor order.
 */
class RunByRunStatsVmFactory(providers: MultipleResults) {
    @Suppress("UNCHECKED_CAST")
    val delegateFactory = RunByRunStatsProviders(
        providers.first as Provider<UserStore>,
        providers.second as Provider<PurchaseManager>,
        providers.third as Provider<PassStatusManager>,
        providers.fourth as Provider<ScreenNavigator>,
        providers.fifth as Provider<AnalyticsManager>,
    )
}

/** The run-by-run stats view model's providers by name. */
class RunByRunStatsProviders(
    val userStore: Provider<UserStore>,
    val billingManager: Provider<PurchaseManager>,
    val accessController: Provider<PassStatusManager>,
    val uiCoordinator: Provider<ScreenNavigator>,
    val analyticsManager: Provider<AnalyticsManager>,
)

/** The factory under the name the sheet declares it by. */
typealias RunByRunStatsViewModelFactory = RunByRunStatsVmFactory
