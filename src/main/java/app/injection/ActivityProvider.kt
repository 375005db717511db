/*
 * Builds one of two objects for injection. With providerId 0 it builds an UnsavedRecordingHandler
 * through the companion factory; with any other id it builds an ActivityReprocessor. Each public
 * constructor fixes the id and packs its arguments into eight positional slots in its own order.
 * get() then casts each slot back to the type that id expects, so what a slot holds depends on
 * which constructor built the instance. Most dependencies come from calling get() on the stored
 * providers when get() runs, but slot 1's object is read from its a field.
 */
package app.injection

import Fa.c_2
import Fa.d_2
import Fa.e_2
import app.activities.UnsavedRecordingHandler
import app.activity.ActivityFilter
import app.activity.ResortRepositoryDefaults
import analytics.AnalyticsManager
import android.app.Application
import app.backfill.LocationTracker
import app.db.ActionQueries
import app.db.ActivityQueries2
import app.deeplink.AppPreferences
import app.lifecycle.LifecycleTracker
import com.zalmetix.slopes.recording.processor.ActivityProcessor
import app.activity.processing.ActivityReprocessor
import app.stats.ActivityRecomputer
import app.sync.SplitActivityLauncher

/**
 * The slots are untyped holders, and dependency7 holds a raw ApiConfig for id 0 but a provider for
 * id 1. Any change to the slot order must therefore be mirrored in both branches of get().
 */
public class ActivityProvider private constructor(
    private val providerId: Int,
    private val dependency0: e_2,
    private val dependency1: d_2,
    private val dependency2: e_2,
    private val dependency3: e_2,
    private val dependency4: e_2,
    private val dependency5: e_2,
    private val dependency6: e_2,
    private val dependency7: Any,
) : c_2 {
    /**
     * Binding 0 puts the queries provider in slot 2 and the processor adapter factory in slot 1,
     * matching the casts in the first branch of get().
     */
    public constructor(
        apiConfig: ApiConfig,
        lifecycleTrackerProvider: e_2,
        activityQueriesProvider: ManagerProvider2,
        processorAdapterFactoryProvider: d_2,
        activityStoreProvider: e_2,
        syncManagerProvider: e_2,
        analyticsManagerProvider: e_2,
        slopesSettingsProvider: e_2
    ) : this(0, lifecycleTrackerProvider, processorAdapterFactoryProvider,
            activityQueriesProvider, activityStoreProvider, syncManagerProvider,
            analyticsManagerProvider, slopesSettingsProvider, apiConfig) {
    }

    /**
     * Binding 1 puts the location tracker provider in slot 7, and it is only resolved when get()
     * runs, unlike the ApiConfig that binding 0 stores directly.
     */
    public constructor(
        applicationProvider: d_2,
        processorFactoryProvider: d_2,
        activityRecomputerProvider: d_2,
        activityStoreProvider: e_2,
        resortStoreProvider: e_2,
        activityQueriesProvider: ManagerProvider2,
        actionQueriesProvider: ManagerProvider2,
        locationTrackerProvider: e_2
    ) : this(1, applicationProvider, processorFactoryProvider, activityRecomputerProvider,
            activityStoreProvider, resortStoreProvider, activityQueriesProvider,
            actionQueriesProvider, locationTrackerProvider) {
    }

    // providerId selects which binding this provider builds
    public override fun get(): Any = when (providerId) {
        // The argument order here must line up with createRecordingManager's parameters. A
        // provider that yields the wrong type throws ClassCastException at this call, not at
        // construction. Both constructors that reach the private one pass either 0 or 1, so the
        // else branch only ever sees id 1.
        0 -> createRecordingManager((dependency7 as ApiConfig), (dependency0.get() as
                LifecycleTracker), (dependency2.get() as ActivityQueries2),
                (dependency1.a as ActivityRecomputer),
                (dependency3.get() as ActivityFilter), (dependency4.get() as SplitActivityLauncher),
                (dependency5.get() as AnalyticsManager), (dependency6.get() as AppPreferences))
        else -> ActivityReprocessor((dependency0.get() as Application),
                (dependency1.a as ActivityProcessor.Factory),
                (dependency2.get() as ActivityRecomputer),
                (dependency3.get() as ActivityFilter),
                (dependency4.get() as ResortRepositoryDefaults),
                (dependency5.get() as ActivityQueries2), (dependency6.get() as ActionQueries),
                (dependency7 as e_2).get() as LocationTracker)
    }

    public companion object {
        @JvmStatic
        public fun createRecordingManager(
            apiConfig: ApiConfig,
            lifecycleTracker: LifecycleTracker,
            activityQueries: ActivityQueries2,
            processorToActivityAdapterFactory: ActivityRecomputer,
            activityStore: ActivityFilter,
            syncManager: SplitActivityLauncher,
            analyticsManager: AnalyticsManager,
            slopesSettings: AppPreferences
        ): UnsavedRecordingHandler = UnsavedRecordingHandler(lifecycleTracker, activityQueries,
                processorToActivityAdapterFactory,
                activityStore, syncManager, analyticsManager, slopesSettings)
    }
}
