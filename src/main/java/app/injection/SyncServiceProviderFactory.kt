/*
 * Builds a MerchManager on each get() call by reading eleven suppliers once each, in declaration
 * order, and downcasting every result to the collaborator it expects. There is no type switch, so
 * slot position alone decides what each supplier must return. A supplier in the wrong slot fails
 * its cast when get() runs, not at construction.
 */
package app.injection

import app.activity.ActivityFacade
import app.activity.SyncListener
import app.activity.NotificationSink
import app.activity.SyncListener2
import app.activity.UserStore2
import app.deeplink.AppPreferences
import app.feedback.PassStatusManager
import app.merch.MerchManager
import app.net.call.ErrorConverter
import app.sync.SplitActivityLauncher
import app.util7.ResourceStrings
import com.zalmetix.slopes.api.MerchService
import di.provider.Provider
import di.provider.ServiceFactory
import di.provider.Supplier

class SyncServiceProviderFactory(
    apiConfig: ApiConfig,
    private val provider: Supplier,
    private val instanceProvider: Supplier,
    private val provider2: Supplier,
    private val instanceProvider2: Supplier,
    private val instanceProvider3: Supplier,
    private val getter: MultipleResults,
    private val provider3: Supplier,
    private val provider4: Supplier,
    private val instanceProvider4: Supplier,
    private val instanceProvider5: ServiceFactory,
    private val instanceProvider6: Supplier
) : Provider {

    override fun get(): Any? {
        val syncManager = provider.get() as SplitActivityLauncher
        val activityFacade = instanceProvider.get() as ActivityFacade
        val userStore = provider2.get() as UserStore2
        val seasonStore = instanceProvider2.get() as SyncListener
        val appPreferences = instanceProvider3.get() as AppPreferences
        // getter is typed MultipleResults and instanceProvider5 is a ServiceFactory, yet both are
        // read with a plain get(), like the Suppliers.
        val resourceStrings = getter.get() as ResourceStrings
        val passStatusManager = provider3.get() as PassStatusManager
        val merchService = provider4.get() as MerchService
        val notificationSink = instanceProvider4.get() as NotificationSink
        val errorConverter = instanceProvider5.get() as ErrorConverter
        val syncListener2 = instanceProvider6.get() as SyncListener2
        // The facade is fetched before the user store but passed after it; every other argument
        // follows fetch order.
        return MerchManager(
            syncManager, userStore, activityFacade, seasonStore, appPreferences,
            resourceStrings, passStatusManager, merchService, notificationSink, errorConverter, syncListener2
        )
    }
}
