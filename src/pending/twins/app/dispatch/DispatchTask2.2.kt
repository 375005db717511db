package app.dispatch
import android.graphics.Typeface
import android.os.StrictMode
import android.util.Log
import androidx.appcompat.widget.Toolbar
import app.analytics.AnalyticsLambda
import app.analytics.AnalyticsTracker
import app.callbacks.ActionDispatcher
import app.collections.CollectionsHelper
import app.components.LazyProvider
import app.components.PendingProvider
import app.core.GeoUtils
import app.core.TaskResultHolder
import app.coroutines.CoroutineLauncher
import app.crash.ComponentHost
import app.crash.CrashController
import app.database.ReleaseHandle
import app.deeplink.BeaconMode
import app.deeplink.ConsumerAdapter
import app.deeplink.HomeScreen
import app.deeplink.MainActivityTask
import app.deeplink.SignInActionHandler
import app.deeplink.SnackbarCallback
import app.deeplink.SnackbarResultHandler
import app.deeplink.SummaryNavAction
import app.dispatch2.ObserverWrapper
import app.display.BaseFragment
import app.slopes.coroutines.EventData
import app.slopes.coroutines.EventDispatcher
import app.slopes.coroutines.EventHandler
import app.executors.ResultCallback
import app.executors.ThreadTask
import app.fonts.TypefaceCallback
import app.mapsearch.MapSearchState
import app.navigation.BannerItem
import app.navigation.BaseItem
import app.navigation.BuildingItem
import app.navigation.CardItem
import app.navigation.HeaderItem
import app.navigation.NavigationItem
import app.navigation.RecentSearch
import app.navigation.WalkwayItem
import app.observers.FlowSubscriber
import app.onboarding.ActionSuspendLambda
import app.providers.ProviderResult
import app.recording.CompleteRecordingDialog
import app.reports.EventWriter
import app.reports.ExceptionEvent
import app.resort.ResortSearchPresenter
import app.scheduling.JobScheduler2
import app.scheduling.TaskMetadata
import app.senders.ThreadTaskHolder
import app.sessions.ActivityProcessor
import app.strictmode.PolicyViolation
import app.subscriptions.SubscriptionHub
import app.sync2.SyncCoordinator
import app.sync2.SyncCoordinatorImpl
import app.text.StringUtils2
import app.transport.Priority
import app.trip.ui.UpcomingTripSheetCallback
import app.updates.UpdateEvent
import com.zalmetix.slopes.PostSignInAction
import com.zalmetix.slopes.databinding.ViewConditionsCardBinding
import com.zalmetix.slopes.ui.resorts.weather.ConditionsCardView
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.android.material.datepicker.D_2
import com.google.android.material.datepicker.G_2
import com.mapbox.bindgen.Expected
import com.mapbox.common.BatteryMonitorObserver
import com.mapbox.common.LifecycleMonitorAndroid
import com.mapbox.common.LifecycleState
import com.mapbox.common.LifecycleUtils
import com.mapbox.common.MovementInfo
import com.mapbox.common.MovementModeObserver
import com.mapbox.common.battery.AndroidBatteryMonitor
import com.mapbox.common.movement.AndroidMovementMonitor
import com.mapbox.maps.renderer.RendererError
import com.mapbox.maps.renderer.RendererSetupErrorListener
import com.mapbox.maps.renderer.egl.EGLCore
import java.util.Collections
import java.util.Date
import java.util.HashSet
import java.util.LinkedList
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

// The rest of DispatchTask2.kt: the kinds no file in the tree constructs (its callers use only
// -1, 6, 19, 27). Each goes back into the `when` once a caller needs it and its names compile.
// ---- 0
//             0 -> {
//                 val button = target as MaterialButton
//                 val runnable = argument as Runnable
//                 // The button runs the runnable first and then restores the layout params saved in
//                 // b0, so the restored size is applied after the runnable's changes.
//                 val i = MaterialButton.m0
//                 runnable.run()
//                 val loadingButtonAnimator = button.b0
//                 if (loadingButtonAnimator != null) {
//                     button.layoutParams = loadingButtonAnimator
//                     button.b0 = null
//                     // V is reset to a sentinel of about negative Int.MAX_VALUE, and b0 is cleared,
//                     // so a second run does not restore the same params again.
//                     button.V = -2.14748365E9f
//                 }
//                 button.requestLayout()
//             }
// 
// ---- 1
//             1 -> {
//                 val host = target as EventHandler
//                 val subscriber = host as EventDispatcher
//                 subscriber.dispatch(argument as EventData, Unit)
//             }
// 
// ---- 2
//             2 -> {
//                 val presenter = target as ResortSearchPresenter
//                 val state = argument as MapSearchState
//                 val viewModel = presenter.viewModel
//                 val amenities = state.searchClusteredAmenities
//                 // Clustered amenities take priority over the query: when any are present, only
//                 // their bases followed by their buildings are shown.
//                 val bases: List<NavigationItem> = if (!amenities.isEmpty()) {
//                     amenities.bases + amenities.buildings
//                 } else if (StringUtils2.isBlank(state.searchQuery) && state.searchTokens.isEmpty()) {
//                     emptyList()
//                 } else {
//                     val bases3 = state.resorts.invoke() ?: emptyList()
//                     val bases4 = state.mappings
//                     val list3 = ArrayList<Any?>()
//                     for (resolvedMapping in bases4) {
//                         CollectionsHelper.addAll(list3, resolvedMapping.buildings)
//                     }
//                     // This passes true to buildResults when no mapping contributed any building,
//                     // including when there are no mappings at all.
//                     val isEmpty3 = list3.isEmpty()
//                     val addAll = presenter.buildResults(
//                         state.searchQuery,
//                         bases3,
//                         state.friendLocations,
//                         state.mappings,
//                         state.liftStatuses,
//                         state.trailStatuses,
//                         state.gateStatuses,
//                         state.searchTokens,
//                         state.resortTokens,
//                         state.relationTokens,
//                         state.baseTokens,
//                         state.amenityTokens,
//                         state.shopTokens,
//                         state.difficultyTokens,
//                         state.recentSearches,
//                         isEmpty3,
//                         state.canViewLiveStatus,
//                         state.isSearchingMultipleResorts
//                     )
//                     // Only header, card, banner, walkway, base and building rows are kept, in
//                     // their original order; any other item type that buildResults returns is
//                     // dropped.
//                     val bases5 = ArrayList<NavigationItem>()
//                     for (addAll2 in addAll) {
//                         if (addAll2 is HeaderItem || addAll2 is CardItem || addAll2 is BannerItem || addAll2 is WalkwayItem || addAll2 is BaseItem || addAll2 is BuildingItem) {
//                             bases5.add(addAll2)
//                         }
//                     }
//                     bases5
//                 }
//                 viewModel.setState(ActionDispatcher(13, viewModel, bases))
//             }
// 
// ---- 3
//             3 -> {
//                 (target as ResortSearchPresenter).onQueryChanged((argument as RecentSearch).query)
//             }
// 
// ---- 4
//             4 -> {
//                 val address = target as String
//                 val exception = argument as PolicyViolation
//                 // The exception is logged before it is rethrown so the policy and the given name
//                 // are recorded even if the crash output is lost.
//                 Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $address", exception)
//                 throw exception
//             }
// 
// ---- 5
//             5 -> {
//                 val runnable2 = argument as Runnable
//                 val releaseHandle = target as ReleaseHandle
//                 // The finally block releases the handle even when the runnable throws, and the
//                 // exception still propagates.
//                 try {
//                     runnable2.run()
//                 } finally {
//                     releaseHandle.release()
//                 }
//             }
// 
// ---- 7
//             7 -> {
//                 val providerInstance = target as LazyProvider
//                 val result = argument as ProviderResult
//                 // This check runs outside the lock, so it catches repeated calls but does not stop
//                 // two callers that race here.
//                 if (providerInstance.delegate !== LazyProvider.NOT_PROVIDED) {
//                     throw IllegalStateException("provide() can be called only once.")
//                 }
//                 // The handler is taken and cleared, and the delegate set, in one lock so that a
//                 // concurrent subscriber sees either the old handler or the result. The callback
//                 // runs outside the lock.
//                 val callback = synchronized(providerInstance) {
//                     val callback = providerInstance.handler
//                     providerInstance.handler = null
//                     providerInstance.delegate = result
//                     callback
//                 }
//                 // This throws NullPointerException if no handler was registered when the result
//                 // arrived.
//                 callback!!.onProvided(result)
//             }
// 
// ---- 8
//             8 -> {
//                 val providerInstance = target as PendingProvider
//                 val result = argument as ProviderResult
//                 synchronized(providerInstance) {
//                     // Until instances exists, results are queued unresolved; after that, each is
//                     // resolved with get() right away while the lock is held.
//                     if (providerInstance.instances == null) {
//                         providerInstance.pending.add(result)
//                     } else {
//                         providerInstance.instances!!.add(result.get())
//                     }
//                 }
//             }
// 
// ---- 9
//             9 -> {
//                 val task = target as ThreadTask
//                 val runnable3 = argument as Runnable
//                 // The priority and StrictMode policy are set on the thread that runs this task
//                 // before the work starts, and they stay set after it ends.
//                 android.os.Process.setThreadPriority(task.threadPriority)
//                 val threadPolicy = task.threadPolicy
//                 if (threadPolicy != null) {
//                     StrictMode.setThreadPolicy(threadPolicy)
//                 }
//                 runnable3.run()
//             }
// 
// ---- 10
//             10 -> {
//                 val callable = target as Callable<*>
//                 val callback2 = (argument as TaskResultHolder).result as ResultCallback<Any?>
//                 // Only Exception goes to the callback. An Error thrown by call() escapes run(),
//                 // and the callback is then never completed.
//                 try {
//                     callback2.set(callable.call())
//                 } catch (e: Exception) {
//                     callback2.setException(e)
//                 }
//             }
// 
// ---- 11
//             11 -> {
//                 val binding = target as ViewConditionsCardBinding
//                 val card = argument as ConditionsCardView
//                 val value = ConditionsCardView.FLAGS
//                 binding.conditionsPager.d()
//                 // The indicator is reset to offset 0 at the pager's current page after the pager's
//                 // d() call.
//                 card.updateIndicator(0.0f, binding.conditionsPager.currentItem)
//             }
// 
// ---- 12
//             12 -> {
//                 (target as CrashController).writeFlag(argument as String?, false)
//             }
// 
// ---- 13
//             13 -> {
//                 val component = target as ComponentHost
//                 val exception2 = argument as Throwable
//                 val value2 = Collections.EMPTY_MAP
//                 val godController = component.controller
//                 val currentThread = Thread.currentThread()
//                 val thread = currentThread
//                 val currentTimeMillis = System.currentTimeMillis()
//                 val remoteAccessTracker = godController.crashState
//                 // Non-fatal events are skipped while a crash is already being handled, so a report
//                 // is not written in the middle of handling a fatal one.
//                 if (remoteAccessTracker == null || !remoteAccessTracker.handlingException.get()) {
//                     // The timestamp is whole seconds; for example, 1700000123456 ms becomes
//                     // 1700000123.
//                     val j = currentTimeMillis / 1000
//                     val sessionId = godController.currentSessionId()
//                     if (sessionId == null) {
//                         Log.w(
//                             "FirebaseCrashlytics",
//                             "Tried to write a non-fatal exception while no session was open.",
//                             null as Throwable?
//                         )
//                     } else {
//                         val exceptionEvent =
//                             ExceptionEvent(sessionId, j, value2)
//                         val exceptionWriter = godController.sessionProcessor
//                         val message = "Persisting non-fatal event for session $sessionId"
//                         // Log level 2 is VERBOSE, so the message is built but printed only when
//                         // verbose logging is enabled for the tag.
//                         if (Log.isLoggable("FirebaseCrashlytics", 2)) {
//                             Log.v("FirebaseCrashlytics", message, null as Throwable?)
//                         }
//                         exceptionWriter.persistEvent(exception2, thread, "error", exceptionEvent, false)
//                     }
//                 }
//             }
// 
// ---- 14
//             14 -> {
//                 (target as TypefaceCallback).onTypefaceRetrieved(argument as Typeface)
//             }
// 
// ---- 15
//             15 -> {
//                 val worker = target as ActivityProcessor
//                 val list = argument as List<*>
//                 val writerInstance = worker.writer as EventWriter
//                 val event = worker.sessionId as String
// 
//                 writerInstance.write(event, list)
//             }
// 
// ---- 16
//             16 -> {
//                 val holder = target as ThreadTaskHolder
//                 val countDownLatch = argument as CountDownLatch
//                 // The latch is counted down after the try block, so a waiting thread is released
//                 // whether the upload succeeds or fails.
//                 try {
//                     val schedulerWrapper = holder.scheduler
//                     val priority = Priority.HIGHEST
//                     val taskMetadata =
//                         (schedulerWrapper.metadata as TaskMetadata).withPriority(priority)
//                     // The task is uploaded again at HIGHEST priority; the 1 is passed through
//                     // without change.
//                     JobScheduler2.getInstance().uploader.upload(taskMetadata, 1)
//                 } catch (e: Exception) {
//                     // scheduling failures are ignored; the latch is released either way
//                 }
//                 countDownLatch.countDown()
//             }
// 
// ---- 17
//             17 -> {
//                 val provider = target as androidx.lifecycle.i_2
//                 val runnable4 = argument as Runnable
//                 // offer() returns false when the queue is full; this throws instead of dropping
//                 // the runnable quietly.
//                 if (!provider.d.offer(runnable4)) {
//                     throw IllegalStateException("cannot enqueue any more runnables")
//                 }
//                 provider.a()
//             }
// 
// ---- 18
//             18 -> {
//                 val fragment = target as BaseFragment
//                 val title = argument as String
//                 val view = fragment.view
//                 if (view != null) {
//                     val toolbar = view.findViewById<Toolbar?>(2131363450)
//                     if (toolbar != null) {
//                         toolbar.title = title
//                     }
//                 }
//             }
// 
// ---- 20
//             20 -> {
//                 val fragment3 = target as D_2
//                 val inputText = argument as String
//                 val inputLayout = fragment3.w
//                 val format = fragment3.y
//                 val context = inputLayout.context
//                 val invalidFormat = context.getString(R.string.mtrl_picker_invalid_format)
//                 // Spaces become U+00A0 non-breaking spaces so the entered text and the example
//                 // date do not wrap across lines in the error text.
//                 val usedFormat = String.format(
//                     context.getString(R.string.mtrl_picker_invalid_format_use),
//                     *arrayOf(inputText.replace(' ', 160.toChar()))
//                 )
//                 val exampleFormat = context.getString(R.string.mtrl_picker_invalid_format_example)
//                 // The error has three lines: the generic message, the rejected input, and today's
//                 // date in the expected format.
//                 inputLayout.error =
//                     invalidFormat + "\n" + usedFormat + "\n" + String.format(
//                         exampleFormat,
//                         *arrayOf(
//                             format.format(Date(G_2.d().timeInMillis)).replace(' ', 160.toChar())
//                         )
//                     )
//                 val calendarConstraints = fragment3.G
//                 fragment3.F.error
//                 fragment3.E.a()
//             }
// 
// ---- 21
//             21 -> {
//                 LifecycleMonitorAndroid.b(target as Map.Entry<*, *>, argument as LifecycleState)
//             }
// 
// ---- 22
//             22 -> {
//                 LifecycleUtils.c(target as Function1<LifecycleState, Unit>, argument as LifecycleState)
//             }
// 
// ---- 23
//             23 -> {
//                 AndroidBatteryMonitor.a(target as BatteryMonitorObserver, argument as Expected<*, *>)
//             }
// 
// ---- 24
//             24 -> {
//                 AndroidMovementMonitor.a(target as MovementModeObserver, argument as MovementInfo)
//             }
// 
// ---- 25
//             25 -> {
//                 EGLCore.a(target as HashSet<*>, argument as RendererError)
//             }
// 
// ---- 26
//             26 -> {
//                 EGLCore.b(target as LinkedList<*>, argument as RendererSetupErrorListener)
//             }
// 
// ---- 28
//             28 -> {
//                 val coordinator = target as SyncCoordinator
//                 val tracker = argument as AnalyticsTracker
//                 val coordinatorImpl = coordinator as SyncCoordinatorImpl
//                 val syncStatus = coordinatorImpl.syncStatus
//                 val statusObserver = AnalyticsLambda(tracker, 2)
//                 // All three sync streams get separate tracker observers, so status, progress and
//                 // errors are recorded separately.
//                 syncStatus.f(ObserverWrapper(1, statusObserver))
//                 val syncProgress = coordinatorImpl.syncProgress
//                 val progressObserver = AnalyticsLambda(tracker, 3)
//                 syncProgress.f(ObserverWrapper(1, progressObserver))
//                 val syncError = coordinatorImpl.syncError
//                 val errorObserver = AnalyticsLambda(tracker, 4)
//                 syncError.f(ObserverWrapper(1, errorObserver))
//             }
// 
// ---- the constructors of the parked kinds 13 and 5
//     /**
//      * Kind 13 reports a non-fatal error; the host is the target and the throwable is the argument,
//      * so run() reaches the crash-reporting branch.
//      */
//     constructor(host: ComponentHost, error: Throwable) : this(13, host, error) {
//         val map = Collections.EMPTY_MAP
//     }
// 
//     /**
//      * Kind 5 stores the handle as the target and the runnable as the argument, which is the
//      * reverse of the parameter order here.
//      */
//     constructor(runnable: Runnable, releaseHandle: ReleaseHandle) : this(5, releaseHandle, runnable)
