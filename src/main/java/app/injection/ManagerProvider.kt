/*
 * Constructs either a PassStatusManager (index 0) or an AnalyticsManager (any other index) from
 * seven injected suppliers, and creates a new instance on every get(). Each branch reads all seven
 * suppliers once into typed locals, casting each, then passes them to the constructor. The same
 * supplier position stands for different types in the two branches.
 */
package app.injection

import app.activity.AccountFacade
import app.activity.UserStore
import app.activity.UserStore2
import analytics.AnalyticsManager
import app.db.ActionQueries
import app.db.ActivityQueries2
import app.deeplink.AppPreferences
import app.feedback.PassStatusManager
import app.sync.SplitActivityLauncher
import app.util7.TimeFormatter
import com.squareup.moshi.Moshi
import di.provider.Provider
import di.provider.Supplier
import android.app.Application
import okhttp3.OkHttpClient

class ManagerProvider(
    component: AppComponent,
    private val provider1: Supplier,
    private val provider2: Supplier,
    private val provider3: Supplier,
    private val provider4: Supplier,
    private val provider5: Supplier,
    private val provider6: Supplier,
    private val provider7: Supplier,
    private val index: Int
) : Provider {

    override fun get(): Any {
        return when (index) {
            0 -> {
                // Locals are read in supplier order, which fixes the order in which suppliers are
                // invoked. A wrong wiring surfaces as ClassCastException on the matching line.
                val userStore = provider1.get() as UserStore2
                val context = provider2.get() as Application
                val accountService = provider3.get() as AccountFacade
                val manager = provider4.get() as TimeFormatter
                val analyticsManager = provider5.get() as AnalyticsManager
                val client = provider6.get() as OkHttpClient
                val appPreferences = provider7.get() as AppPreferences
                // Only the Application's Resources are passed on, not the Application itself.
                PassStatusManager(
                    userStore,
                    context.resources,
                    accountService,
                    manager,
                    analyticsManager,
                    client,
                    appPreferences
                )
            }
            else -> {
                val application = provider1.get() as Application
                val syncManager = provider2.get() as SplitActivityLauncher
                val userStore = provider3.get() as UserStore
                val moshi = provider4.get() as Moshi
                val slopesSettings = provider5.get() as AppPreferences
                val activityQueries = provider6.get() as ActivityQueries2
                // provider7 must be a MultipleResults instance, because the cast runs before
                // get().
                val actionQueries = (provider7 as MultipleResults).get() as ActionQueries
                // The argument order differs from the read order: moshi is passed before userStore
                // here, although userStore is read from its supplier first.
                AnalyticsManager(
                    application,
                    syncManager,
                    moshi,
                    userStore,
                    slopesSettings,
                    activityQueries,
                    actionQueries)
            }
        }
    }
}
