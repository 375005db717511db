package com.zalmetix.slopes.ui.trip

import app.access.AccessController
import app.activity.FriendStore
import app.activity.ResortStore
import app.activity.TripFacade
import app.activity.UserStore
import app.activity.WeatherStore
import app.beacon.BeaconPlugin
import app.billing.BillingManager
import navigation.NavigationHelper
import javax.inject.Provider

/** What the component injects into the upcoming trip screen: the view model's providers by name. */
class UpcomingTripViewModelFactory(val providers: UpcomingTripProviders)

/** The upcoming trip view model's providers, in its constructor's order. */
class UpcomingTripProviders(
    val beaconPluginProvider: Provider<BeaconPlugin>,
    val friendStoreProvider: Provider<FriendStore>,
    val billingManagerProvider: Provider<BillingManager>,
    val userStoreProvider: Provider<UserStore>,
    val tripFacadeProvider: Provider<TripFacade>,
    val resortStoreProvider: Provider<ResortStore>,
    val weatherStoreProvider: Provider<WeatherStore>,
    val accessControllerProvider: Provider<AccessController>,
    val navigationHelperProvider: Provider<NavigationHelper>,
)
