/*
 * Implements a one-argument callback bound to a ResortViewModel, with the integer kind choosing
 * what it does, so the view model can hand out many small handlers from one class. Some kinds are
 * reducers that take a ResortState and return a changed copy; others react to resorts, account
 * events, lists or errors by calling setState or execute, or by logging. Kinds chain into each
 * other: an account sync or a new resort runs kind 6 to recompute access, a login or logout
 * applies kind 7, and the default kind wires kind 10 as the error handler of a trips load.
 */
package app.resort

import app.activity.AccountEvent
import app.activity.AccountSynced
import app.activity.LoginChange
import app.activity.LogoutChange
import app.activity.UserStore
import app.cancel.OneArgFunction
import com.zalmetix.slopes.db.Resort
import app.db.SwitchFunction
import app.offline.OfflineMapEvent
import app.onboarding.SeasonPassStateReducer
import app.records.AccessState
import app.rx.SingleFactory
import app.startup.DispatcherProvider
import analytics.ViewForecastEvent
import app.concurrency.IoDispatcher
import app.logging.AppLog
import db.CallbackPair

class FragmentComponent(private val viewModel: ResortViewModel, private val kind: Int) :
    OneArgFunction {


    override fun invoke(o: Any): Any = when (kind) {
        0 -> {
            o as Resort
            viewModel.resortId = o.id
            viewModel.loadResort()
            Unit
        }
        1 -> {
            o as Map<*, *>
            // Kinds 1 and 3 pass the map to SeasonPassStateReducer with different reducer kinds, 4
            // and 5.
            viewModel.setState(SeasonPassStateReducer(o, 4))
        }
        2 -> {
            o as OfflineMapEvent
            // Any offline-map event triggers a fresh hasOfflineMaps check for the current resort
            // id.
            viewModel.setState { copy(hasOfflineMaps = viewModel.offlineMapsManager.hasOfflineMaps(viewModel.resortId)) }
        }
        3 -> {
            o as Map<*, *>
            viewModel.setState(SeasonPassStateReducer(o, 5))
        }
        4 -> {
            o as AccountEvent
            // A sync reruns the access check through kind 6; a login or logout refreshes the user
            // details through kind 7; other account events change nothing.
            if (o is AccountSynced) {
                viewModel.execute(FragmentComponent(viewModel, 6))
            } else if (o is LoginChange || o is LogoutChange) {
                viewModel.setState(FragmentComponent(viewModel, 7))
            }
            Unit
        }
        5 -> {
            o as Boolean
            viewModel.setState { copy(canSeeAr = o) }
        }
        6 -> {
            o as ResortState
            val resort = o.resort
            // Without a loaded resort, no access update is made.
            if (resort != null) {
                val accessController = viewModel.accessController
                val canAccess = accessController.canAccess(resort)
                val passStatus = accessController.passStatus
                viewModel.setState(SwitchFunction(passStatus, viewModel, resort, canAccess, 2))
            }
            Unit
        }
        7 -> {
            o as ResortState
            val userSettings = viewModel.userStore as UserStore

            // A missing userId or missing initials become empty strings, while photoUrl may stay
            // null.
            o.copy(userId = userSettings.userId.orEmpty(), initials = userSettings.initials.orEmpty(), photoUrl = userSettings.photoUrl)
        }
        8 -> {
            o as ResortState
            o.copy(
                isFavorite = (viewModel.userStore as UserStore).favoritedResortIds.contains(viewModel.resortId)
            )
        }
        9 -> {
            o as Resort
            // Takes the first season pass id, or null when there is none, then reruns the access
            // check through kind 6.
            viewModel.setState { copy(seasonPassId = o?.seasonPassIds?.firstOrNull()) }
            viewModel.execute(FragmentComponent(viewModel, 6))
            Unit
        }
        10 -> {
            o as Throwable
            AppLog.log.debug(o, "Failed to load trips to check for in-progress trips at resort: ${viewModel.resortId}")
        }
        11 -> {
            o as ResortState
            o.copy(hasOfflineMaps = viewModel.offlineMapsManager.hasOfflineMaps(viewModel.resortId))
        }
        12 -> {
            o as List<*>
            viewModel.setState(ListStateReducer(o, 2))
        }
        13 -> {
            o as Throwable
            AppLog.log.error(o, "Failed to load collectives for resort: ${viewModel.resortId}")
        }
        14 -> {
            o as ResortState
            // The hasViewedForecast flag means the forecast event is tracked once per state rather
            // than on every call.
            if (!o.hasViewedForecast) {
                viewModel.analyticsManager.track(ViewForecastEvent())
                viewModel.setState { copy(hasViewedForecast = true) }
            }
            Unit
        }
        15 -> {
            o as AccessState
            viewModel.setState { copy(forecastAccess = o) }
        }
        else -> {
            o as List<*>
            val dispatcher = DispatcherProvider.io
            // Builds a Single on the IO dispatcher that runs TripsLoadBlock; its success goes to
            // TripsResultHandler with the incoming list, and failures go to kind 10, which logs at
            // debug level.
            val single = SingleFactory.create(IoDispatcher.INSTANCE, TripsLoadBlock(viewModel, null, 0))
            val onSuccess = TripsResultHandler(2, o, viewModel)
            val successConsumer = ConsumerAdapter(16, onSuccess)
            val onError = FragmentComponent(viewModel, 10)
            val errorConsumer = ConsumerAdapter(17, onError)
            val observer = CallbackPair(1, successConsumer, errorConsumer)
            single.subscribe(observer)
            // Registering the observer with the view model ties the subscription to its
            // disposables.
            viewModel.addDisposable(observer)
            Unit
        }
    }
}
