/*
 * Sets up the app process when Android creates the application. It builds and injects the
 * dependency graph, applies the saved night mode and runs data migrations. It then configures
 * Mavericks and Mapbox, registers lifecycle observers and a date-change receiver, subscribes to
 * user store changes and may enqueue a one-time backfill job. injectIfNecessary must run before
 * any @Inject field is read; onCreate ensures this through initialize. Migration progress lives in
 * SharedPreferences under pref_migration_version, alongside pref_last_used_version.
 */
package com.zalmetix.slopes

import android.app.Application
import android.content.Intent
import android.content.IntentFilter
import androidx.fragment.app.t_2
import androidx.lifecycle.ProcessLifecycleOwner
import com.zalmetix.slopes.search.ActivityLocationBackfillWorker
import com.mapbox.common.HttpServiceFactory
import com.mapbox.common.MapboxOptions
import androidx.appcompat.app.AppCompatDelegate
import config.ConfigFactory
import com.airbnb.mvrx.Mavericks
import librarymembers.factory
import librarymembers.provider
import librarymembers.subscribeActual
import configdefaults.ConfigDefaults
import app.deeplink.ActivityMigrationCoroutine
import app.deeplink.AppContainer
import app.deeplink.MappingTaskHandler
import core.SlopesSettings
import app.deeplink.StateUpdateFunction
import app.deeplink.SwitchCallback
import app.deeplink.UserSettings
import coroutines.CallbackFunction
import app.startup.Dispatchers
import app.injection.SlopesComponent
import di.SlopesModule
import errors.ExceptionUtils
import functions.RxFunctions
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import logging.AppLog
import network.NetworkRequestSpec
import observers.CallbackPair
import observers.CallbackSubscriber
import operators.OperatorSubscriber
import reactive.ReactivePlugins
import rxbridge.rxSingle
import app.search.SortComparator
import app.activity.UserStore
import app.account.CallbackAdapter
import app.account.SlopesStateHandler
import app.map.TerrainTileInterceptor
import app.lifecycle.LifecycleTracker
import ui.ActionCompatHelper
import app.util7.AppVersion
import util.DayTracker
import app.util7.NetworkMonitor
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.ExistingWorkPolicy
import androidx.work.Configuration
import work.WorkConfigProvider
import work.WorkConstraints
import androidx.work.WorkManager

open class SlopesApplication : Application(), WorkConfigProvider, HasAndroidInjector, app.library.ViewModelGraphOwner {

    /** The graph injectIfNecessary builds; the library item view model takes its providers from it. */
    private lateinit var component: SlopesComponent

    /**
     * Reads component, so injectIfNecessary must have run first or the lateinit access throws;
     * each Provider calls the matching component provider only when its get() is invoked, not when
     * the graph is built.
     */
    override fun viewModelGraph(): app.library.ViewModelGraph = component.let { c ->
        object : app.library.ViewModelGraph {
            override val libraryItemProviders = app.library.LibraryItemProviders(
                javax.inject.Provider { c.libraryRepositoryProvider.get() }, javax.inject.Provider { c.librarySyncProvider.get() },
                javax.inject.Provider { c.demServiceProvider.get() }, javax.inject.Provider { c.userStoreProvider.get() })
        }
    }

    /**
     * Volatile so the unlocked null check in injectIfNecessary sees a write made by another thread
     * inside the lock.
     */
    @Volatile
    @JvmField
    @Inject
    var androidInjector: AndroidInjector<Any>? = null

    @Inject lateinit var lifecycleTracker: LifecycleTracker
    @Inject override lateinit var workConfig: Configuration
    @Inject lateinit var slopesSettings: SlopesSettings
    @Inject lateinit var migrationManager: AppContainer
    @Inject lateinit var connectivityObserver: NetworkMonitor
    @Inject lateinit var dayTracker: DayTracker
    @Inject lateinit var settingsTracker: UserSettings
    @Inject lateinit var terrainInterceptor: TerrainTileInterceptor

    // Builds the component and injects this application once, guarded by double-checked locking.
    fun injectIfNecessary() {
        // The first check skips the lock once injected; the second, inside the lock, stops two
        // threads from both building a component.
        if (androidInjector == null) {
            synchronized(this) {
                if (androidInjector == null) {
                    SlopesComponent(SlopesModule(), SlopesModule(), SlopesModule(), this).also { component = it }.inject(this)
                    // inject(this) is expected to set androidInjector; if it is still null
                    // afterwards, startup fails here rather than later.
                    if (androidInjector == null) {
                        throw IllegalStateException("The AndroidInjector returned from applicationInjector() did not inject the DaggerApplication")
                    }
                }
            }
        }
    }

    fun initialize() {
        super.onCreate()
        injectIfNecessary()
    }

    override fun androidInjector(): AndroidInjector<Any>? {
        injectIfNecessary()
        return androidInjector
    }

    override fun onCreate() {
        initialize()

        ReactivePlugins.errorHandler = SwitchCallback(7, StateUpdateFunction(1))

        val settings = slopesSettings
        // The saved theme wins over the default, and it is set before any activity is created.
        AppCompatDelegate.setDefaultNightMode(
            settings.sharedPreferences.getInt("pref_night_mode_theme", settings.defaultNightMode)
        )

        // Do this first, as it will alter app state
        val manager = migrationManager
        val migrations = manager.migrations
        val migrationSettings = manager.settings
        // With no stored last-used version, the literal fallback is used, which is the same
        // literal the later isCurrentVersion check compares against.
        val lastUsedVersion = AppVersion(
            migrationSettings.sharedPreferences.getString("pref_last_used_version", null) ?: "2026.19"
        )

        // Migrations tied to an app version newer than the last used one
        manager.versionMigrations
            .filter { migration ->
                val appVersion = migration.appVersion
                // Migrations with no appVersion never run here; one whose version equals the last
                // used one compares as 0 and is skipped too.
                appVersion != null && appVersion.compareTo(lastUsedVersion) > 0
            }
            .sortedWith(SortComparator(8))
            .forEach { it.migrate() }

        val migrationVersion = migrationSettings.sharedPreferences.getInt("pref_migration_version", -1)
        // -1 is the default for a missing key, so any negative value means no migration version
        // was ever stored.
        if (migrationVersion < 0) {
            // No migration version stored yet: either a fresh install or an upgrade from an older build
            val isUpgrade = !migrationSettings.sharedPreferences.getString("pref_last_used_version", null).isNullOrBlank()
            AppLog.log(if (isUpgrade) "Upgrading from version name" else "Fresh install detected")
            if (isUpgrade) {
                // A fresh install runs none of the migrations but still records the highest
                // version, so later launches treat them all as done.
                migrations.forEach { it.migrate() }
            }
            // maxOf throws on an empty list, so migrations needs at least one entry here.
            val latestVersion = migrations.maxOf { it.version }
            val editor = migrationSettings.sharedPreferences.edit()
            editor.putInt("pref_migration_version", latestVersion)
            editor.apply()
        } else {
            val isCurrentVersion = migrationSettings.sharedPreferences.getString("pref_last_used_version", null) == "2026.19"
            AppLog.log("Last migration version = $migrationVersion. Is upgrade: ${!isCurrentVersion}")
            // Example: stored 3 and migrations with versions 2, 3, 4, 5 run 4 then 5 in list order
            // and store 5; with none pending the stored value stays.
            val pendingMigrations = migrations.filter { it.version > migrationVersion }
            pendingMigrations.forEach { it.migrate() }
            if (pendingMigrations.isNotEmpty()) {
                val latestVersion = pendingMigrations.maxOf { it.version }
                val editor = migrationSettings.sharedPreferences.edit()
                editor.putInt("pref_migration_version", latestVersion)
                editor.apply()
            }
            if (!isCurrentVersion) {
                AppLog.log("Handling missing activity data migration")
                // Runs on the IO dispatcher; onCreate subscribes and continues without waiting for
                // it.
                rxSingle(Dispatchers.IO, ActivityMigrationCoroutine(manager, null, 3))
                    .subscribe(
                        CallbackPair(
                            1,
                            CallbackAdapter(6, MappingTaskHandler(manager, 0)),
                            CallbackAdapter(7, CallbackFunction(24))
                        )
                    )
            }
        }

        val configDefaults = ConfigDefaults()
        Mavericks.factory = ConfigFactory()
        Mavericks.provider = configDefaults

        // Set during onCreate, before any activity starts, so map code in activities finds the
        // token and interceptor already installed.
        MapboxOptions.setAccessToken(KeyHelper.mapbox())
        HttpServiceFactory.setHttpServiceInterceptor(terrainInterceptor)

        ProcessLifecycleOwner.get().lifecycle.apply {
            addObserver(lifecycleTracker)
            addObserver(connectivityObserver)
        }

        registerActivityLifecycleCallbacks(ActionCompatHelper(2))

        // Registered on the application context, so delivery isn't tied to any activity.
        registerReceiver(dayTracker.receiver, IntentFilter(Intent.ACTION_DATE_CHANGED))

        val tracker = settingsTracker
        val trackerSettings = tracker.slopesSettings
        // The following call only runs when the user store holds at least one resort id and the
        // dismissed flag is still false.
        if ((tracker.userStore as UserStore).getResortIds().isNotEmpty() &&
            !trackerSettings.sharedPreferences.getBoolean("pref_home_resort_prompt_dismissed", false)
        ) {
            t_2.x(trackerSettings.sharedPreferences, "sharedPreferences", "pref_home_resort_prompt_dismissed", true)
        }
        val updates = tracker.userStore.changes
        val filter = SwitchCallback(5, StateUpdateFunction(0))
        val subscriber = CallbackSubscriber(
            SwitchCallback(6, SlopesStateHandler(3, tracker)),
            RxFunctions.ON_ERROR_MISSING,
            RxFunctions.EMPTY_ACTION
        )
        // No handle to this subscription is kept, so this class never cancels it.
        try {
            updates.subscribeActual(OperatorSubscriber(subscriber, filter, 1))
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            throw ExceptionUtils.wrapSubscribeError(e, e, "Actually not, but can't throw other exceptions due to RS", e)
        }

        val workScheduler = WorkManager.getInstance(this)
        // Once the backfill flag is true, onCreate ends here; this check comes last, so it skips
        // only the enqueue.
        if (slopesSettings.sharedPreferences.getBoolean("pref_has_backfilled_activity_locations", false)) {
            return
        }
        val builder = OneTimeWorkRequest.Builder(ActivityLocationBackfillWorker::class.java)
        // The request waits for a CONNECTED network before the worker can start.
        val constraints = WorkConstraints(
            NetworkRequestSpec(null),
            NetworkType.CONNECTED,
            false,
            false,
            false,
            false,
            -1L,
            -1L,
            emptySet()
        )
        val workRequest = builder.setConstraints(constraints).build()
        // KEEP with a unique name drops this request when work under that name is already enqueued
        // or running, so repeated launches don't queue copies.
        workScheduler.enqueueUniqueWork("activity-location-backfill", ExistingWorkPolicy.KEEP, workRequest)
    }
}
