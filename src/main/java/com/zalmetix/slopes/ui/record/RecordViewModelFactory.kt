package com.zalmetix.slopes.ui.record

import android.app.Application
import app.activities.ActivityTypeManager
import app.activity.UserStore2
import app.beacon.BeaconListener
import app.billing.PurchaseManager
import app.feedback.FeedbackTracker
import app.feedback.PassStatusManager
import app.location.AltitudeOffsetManager
import app.location.ResortSource
import app.settings.SlopesSettings
import javax.inject.Provider

/**
 * Injected into [RecordFragment] as its vmFactory; app.recording4.RecordViewModel's factory takes
 * the view model's dependencies from [delegateFactory] when Mavericks creates it.
 */
class RecordViewModelFactory(val delegateFactory: RecordViewModelProviders)

/**
 * The record view model's providers, in the order its constructor takes them.
 */
class RecordViewModelProviders(
    val applicationProvider: Provider<Application>,
    val billingManagerProvider: Provider<PurchaseManager>,
    val activityTypeManagerProvider: Provider<ActivityTypeManager>,
    val beaconPluginProvider: Provider<BeaconListener>,
    val userStoreProvider: Provider<UserStore2>,
    val accessControllerProvider: Provider<PassStatusManager>,
    val slopesSettingsProvider: Provider<SlopesSettings>,
    val altitudeOffsetManagerProvider: Provider<AltitudeOffsetManager>,
    val nearbyResortManagerProvider: Provider<ResortSource>,
    val passActivatorProvider: Provider<FeedbackTracker>,
)
