/*
 * Extends a coroutine body class whose taskIndex selects one of many suspend bodies, each a
 * hand-written state machine over label. createRest builds a fresh instance for the same index
 * from firstArg and secondArg; for some indices it stores the value given to create into firstArg.
 * invokeSuspendRest then runs the chosen body. Each suspension point sets label before callSuspend
 * and returns COROUTINE_SUSPENDED when that call does, so the next invokeSuspend resumes in the
 * branch for that label with the awaited value in result. Locals needed after a suspension are
 * parked in firstArg, and an unexpected label throws IllegalStateException(RESUME_BEFORE_INVOKE).
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.factory

import Ac.f
import Ac.j_2
import B8.K_2
import B8.W_2
import B8.b0_2
import B8.e0_2
import B8.g0
import B8.i0_2
import B8.o_2
import adapters.ConsumerAdapter
import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import android.view.View
import androidx.fragment.app.O_2
import billing.PurchaseProduct
import buffer.BufferManager
import buffer.CsvWriter
import com.zalmetix.slopes.databinding.FragmentOnboardingAuthBinding
import com.zalmetix.slopes.offline.OfflineMapsDownloadWorker
import com.zalmetix.slopes.offline.TerrainDataRefreshWorker
import com.zalmetix.slopes.recording.RecordingService
import com.zalmetix.slopes.ui.onboarding.OnboardingAuthFragment
import com.zalmetix.slopes.ui.resorts.ResortsFragment
import com.zalmetix.slopes.vo.ActivityType
import com.zalmetix.slopes.vo.LocationBody
import com.zalmetix.slopes.vo.OffsetResponse
import com.mapbox.geojson.Point
import config.FeatureFlagsImpl
import controllers.CredentialSignIn
import controllers.ExecuteReducer
import controllers.ResortSearchHost
import controllers.ResortSearchSheetController
import controllers.ViewAction
import entities.ActivityCountQuery
import entities.ActivityRecord
import entities.ResortRecord
import entities.RowMappers
import events.SelectionReducer
import java.io.File
import onboarding.userRepository
import repository.upload
import java.time.Duration
import java.time.Instant
import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import app.altitude.LocationSample
import location.RecordedLocation
import location.SensorRegistry
import mapping.FragmentSuspendBlock
import mapping.MarkerIconLoader
import mapping.StateReducer
import markers.FeatureTag
import model.ActivitySource
import model.NetworkPreference
import model.RecordingStatus
import offline.OfflineDownloadScheduler
import onboarding.GoogleSignInBlock
import onboarding.LookupAction
import onboarding.UploadAction
import org.json.JSONException
import org.json.JSONObject
import prompts.LoginPromptChoice
import prompts.LoginPrompter
import purchase.CodeActions
import purchase.CodeEntry
import purchase.InviteActions
import purchase.InviteEntry
import purchase.PurchaseAction
import purchase.PurchaseFragment
import recording.RecordingOptions
import repository.ActivityRepositoryImpl
import repository.ActivitySummary
import repository.ApiException
import app.activity2.NetworkException
import repository.ResortRepositoryImpl
import app.activity2.ServerException
import repository.TerrainRepositoryImpl
import repository.UserRepositoryImpl
import repository.VisitRepositoryImpl
import repository.WeatherCache
import repository.WeatherEntry
import resort.LoadingReducer
import resort.RefreshReducer
import resort.ResortDetailViewModel
import sc.B_2
import sc.C_2
import sc.G_2
import search.ResortSearchViewModel
import stats.ActivityStats
import stats.ActivityStatsProvider
import tracking.ActivityTypeManagerImpl
import tracking.ServiceCallbacks
import tracking.ServiceSuspendBlocks
import uc.z_2
import vc.c0_2
import views.CalloutView
import weather.ForecastSchedule
import weather.RefreshTiming

// The rest of app.factory.BackgroundTaskLambda: the bodies no file in the tree constructs (every
// `BackgroundTaskLambda(..., taskIndex)` call uses 8, 12, 16, 19 or 21; 8, 12 and 16 come from files
// off the start path) and the helpers only they use.
// Each goes back into BackgroundTaskLambda.kt (create, invokeSuspend) once a caller needs it.

// Body 3's constructor form (a flow and its collector block).
internal fun BackgroundTaskLambda(flow: vc.i_2, block: Function2<*, *, *>, completion: Continuation<Any?>?): BackgroundTaskLambda =
  BackgroundTaskLambda(flow, block, 0, completion, 3)

// create:
private fun BackgroundTaskLambda.createRest(value: Any?, continuation: Continuation<Any?>): Any =
    when (taskIndex) {
      // Index 8 forwards the current label into the new instance; body 8 reads it as a
      // bottom-sheet state rather than as a resume point.
      8 -> BackgroundTaskLambda(firstArg as ResortSearchSheetController, secondArg as View, label, continuation, 8)
      12 -> BackgroundTaskLambda(firstArg as I1.a_2, secondArg as Uri, continuation, 12)
      16 -> BackgroundTaskLambda(firstArg as UploadAction, secondArg as File, continuation, 16)
      // Indices 0, 4, 9 and 28 take their first argument from the value passed to create instead
      // of the old firstArg, so it is assigned after construction.
      0 -> BackgroundTaskLambda(secondArg as Fa.d_2, continuation, 0).also { it.firstArg = value }
      1 -> BackgroundTaskLambda(firstArg as o_2, secondArg as b0_2, continuation, 1)
      2 -> BackgroundTaskLambda(firstArg as i0_2, secondArg as K_2, continuation, 2)
      // Index 3 goes through the three-argument overload above, which supplies label 0 and index 3
      // itself.
      3 -> BackgroundTaskLambda(firstArg as vc.i_2, secondArg as Function2<*, *, *>, continuation)
      4 -> BackgroundTaskLambda(secondArg as k2.k_2, continuation, 4).also { it.firstArg = value }
      5 -> BackgroundTaskLambda(firstArg as timezone.TimeZoneUpdater, secondArg as LocationSample, continuation, 5)
      6 -> BackgroundTaskLambda(firstArg as timezone.TimeZoneResolver, secondArg as LocationSample, continuation, 6)
      // Index 7 also forwards label, which body 7 uses as the resource id to decode.
      7 -> BackgroundTaskLambda(firstArg as String, secondArg as MarkerIconLoader, label, continuation, 7)
      9 -> BackgroundTaskLambda(secondArg as E8.d_2, continuation, 9).also { it.firstArg = value }
      10 -> BackgroundTaskLambda(firstArg as ResortSearchViewModel, secondArg as List<*>, continuation, 10)
      11 -> BackgroundTaskLambda(secondArg as ActivityStatsProvider, continuation, 11)
      13 -> BackgroundTaskLambda(firstArg as OnboardingAuthFragment, secondArg as O_2, continuation, 13)
      14 -> BackgroundTaskLambda(firstArg as OnboardingAuthFragment, secondArg as Context, continuation, 14)
      15 -> BackgroundTaskLambda(firstArg as LookupAction, secondArg as String, continuation, 15)
      17 -> BackgroundTaskLambda(secondArg as OfflineDownloadScheduler, continuation, 17)
      18 -> BackgroundTaskLambda(secondArg as TerrainDataRefreshWorker, continuation, 18)
      20 -> BackgroundTaskLambda(firstArg as CodeActions, secondArg as String, continuation, 20)
      22 -> BackgroundTaskLambda(firstArg as InviteActions, secondArg as InviteEntry, continuation, 22)
      23 -> BackgroundTaskLambda(firstArg as InviteActions, secondArg as String, continuation, 23)
      24 -> BackgroundTaskLambda(firstArg as L1.a0_2, secondArg as Function0<*>, continuation, 24)
      25 -> BackgroundTaskLambda(firstArg as RecordingService, secondArg as RecordingOptions, continuation, 25)
      26 -> BackgroundTaskLambda(firstArg as Function2<*, *, *>, secondArg as N1.u_2, continuation, 26)
      27 -> BackgroundTaskLambda(firstArg as ResortDetailViewModel, secondArg as String, continuation, 27)
      28 -> BackgroundTaskLambda(secondArg as ResortDetailViewModel, continuation, 28).also { it.firstArg = value }
      else -> BackgroundTaskLambda(firstArg as ResortsFragment, secondArg as String, continuation, 29)
    }

// invokeSuspend:
private fun BackgroundTaskLambda.invokeSuspendRest(result: Result<Any?>): Any? {
    // Each branch's last expression is the body's return value: either the final result or the
    // COROUTINE_SUSPENDED marker.
    return when (taskIndex) {
      // Body 8 never suspends. Its label carries the sheet state it was created with, and view is
      // the view whose state changed.
      8 -> {
        result.getOrThrow()
        val controller = firstArg as ResortSearchSheetController
        val viewModel = controller.viewModel
        val view = secondArg as View
        val state = label
        val tag = view.tag as? FeatureTag
        val host = controller.host
        // isSheet compares the view with the host's current sheet view; with no host it compares
        // with null, which a non-null view never equals.
        val isSheet = view.equals(if (host != null) (host as ResortSearchHost).bottomSheetView() else null)
        // keepControls decides at the end whether state 5 hides the map controls. It is true when
        // the view has a feature tag; without a tag it is true only for a non-sheet view whose
        // last sheet state was 3, 4 or 6. Example: the sheet view with no tag in state 5 gives
        // false, so the controls are hidden.
        val keepControls = if (tag == null) {
          if (!isSheet) {
            val lastState = controller.lastSheetState
            lastState == 3 || lastState == 6 || lastState == 4
          } else {
            false
          }
        } else {
          true
        }
        if (isSheet) {
          // On the sheet, states 3, 4 and 6 drop the view's feature tag. Every state except 5
          // cancels a pending fade, forces full opacity and restores the view.
          if (state == 3 || state == 6 || state == 4) {
            view.tag = null
          }
          if (state != 5) {
            val sheetHost = controller.host
            val sheetView = if (sheetHost != null) (sheetHost as ResortSearchHost).bottomSheetView() else null
            if (sheetView != null) {
              controller.handler.removeCallbacks(controller.fadeRunnable)
              if (sheetView.alpha != 1.0f) {
                sheetView.alpha = 1.0f
              }
            }
            controller.restoreView(view)
          }
          when (state) {
            1 -> controller.hideKeyboard()
            3, 6 -> (controller.host as ResortSearchHost?)?.bottomSheetView()?.behavior?.O(false)
            4 -> {
              (controller.host as ResortSearchHost?)?.bottomSheetView()?.behavior?.O(false)
              (controller.host as ResortSearchHost?)?.bottomSheetView()?.recyclerView?.layoutManager?.E0(0)
            }
            5 -> {
              controller.hideKeyboard()
              if (tag != null) {
                C2.u_2.s(viewModel, B1.o_2(8, controller, tag))
              } else {
                controller.setQuery("")
                viewModel.k(StateReducer(21))
              }
            }
          }
        } else if (state != 5) {
          controller.restoreView(view)
        } else {
          (view as? CalloutView)?.setListener(null)
          controller.container.post(ViewAction(view, 0))
          val currentTag = view.tag as? FeatureTag
          if (currentTag == null) {
            viewModel.resetSearch()
            val behavior = (controller.host as ResortSearchHost?)?.bottomSheetView()?.behavior
            if (behavior != null) {
              behavior.O(true)
              behavior.Q(controller.lastSheetState)
            }
          } else {
            C2.u_2.s(viewModel, B1.o_2(8, controller, currentTag))
          }
        }
        // Controls come back for every listed state except 5, and state 5 hides them only when
        // keepControls is false.
        when (state) {
          1, 2, 3, 4, 6 -> (controller.host as ResortSearchHost?)?.setControlsVisible(true)
          5 -> if (!keepControls) {
            (controller.host as ResortSearchHost?)?.setControlsVisible(false)
          }
        }
        Unit
      }
      // Body 12 has the simplest two-step shape: label 0 sets label 1 before starting the call, so
      // a resume with the awaited result lands in branch 1 instead of repeating the call.
      12 -> {
        when (label) {
          0 -> {
            result.getOrThrow()
            val manager = (firstArg as I1.a_2).a
            val uri = secondArg as Uri
            label = 1
            if (callSuspend { manager.C(uri) } === COROUTINE_SUSPENDED) {
              return COROUTINE_SUSPENDED
            }
          }
          1 -> result.getOrThrow()
          else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
        }
        Unit
      }
      // Unlike body 12, body 16's when is its final expression. Branch 0 therefore returns
      // callSuspend's value directly, suspension marker included, and branch 1 returns the
      // upload's result.
      16 -> {
        when (label) {
          0 -> {
            result.getOrThrow()
            val repository = (firstArg as UploadAction).userRepository
            val file = secondArg as File
            label = 1
            callSuspend { (repository as UserRepositoryImpl).upload(file) }
          }
          1 -> result.getOrThrow()
          else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
        }
      }
      0 -> {
        when (label) {
          0 -> {
            result.getOrThrow()
            val scope = firstArg as z_2
            // One AtomicReference is given to both the observer and f(reference, 0), so both work
            // on the same slot.
            val reference = AtomicReference<Any?>()
            val observer = y7.C_2(1, scope, reference, false)
            (secondArg as Fa.d_2).i(observer)
            val disposer = f(reference, 0)
            label = 1
            if (callSuspend { uc.x_2.a(scope, disposer) } === COROUTINE_SUSPENDED) {
              return COROUTINE_SUSPENDED
            }
          }
          1 -> result.getOrThrow()
          else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
        }
        Unit
      }
      // Body 1 has three resume points: 0 fetches the subscriber map, 1 receives it, and 2 follows
      // settings.b(). Label 2 skips straight to the enabled check.
      1 -> {
        val sessions = firstArg as o_2
        val settings = sessions.b
        if (label == 2) {
          result.getOrThrow()
        } else {
          var subscribers: Any? = null
          when (label) {
            0 -> {
              result.getOrThrow()
              label = 1
              subscribers = callSuspend { C8.c_2.a.b() }
              if (subscribers === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
              }
            }
            1 -> subscribers = result.getOrThrow()
            else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
          }
          // Setup stops before settings are fetched when no subscriber's a.a() returns true.
          val anyCollecting = (subscribers as Map<*, *>).values.any { (it as T7.k_2).a.a() }
          if (!anyCollecting) {
            Log.d("FirebaseSessions", "No Sessions subscribers. Not listening to lifecycle events.")
            return Unit
          }
          label = 2
          if (callSuspend { settings.b() } === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
          }
        }
        // The first non-null value of the two settings sources wins, and true is the default.
        // Example: settings.a.a() null and settings.b.a() false give false; both null give true.
        val enabled = settings.a.a() ?: settings.b.a() ?: true
        if (!enabled) {
          Log.d("FirebaseSessions", "Sessions SDK disabled. Not listening to lifecycle events.")
        } else {
          val app = sessions.a
          val listener = A3.j_2(10)
          app.a()
          app.j.add(listener)
        }
        Unit
      }
      // Body 2 catches a failed store update in failure instead of rethrowing it, and only a
      // failure leads into the fallback path. Label 2 marks a resume after that path; there
      // failure stays null and the body ends.
      2 -> {
        val sessionData = secondArg as K_2
        val sessionManager = firstArg as i0_2
        var failure: Exception? = null
        when (label) {
          0 -> {
            result.getOrThrow()
            try {
              val store = sessionManager.e
              val update = g0(sessionManager, null, 1)
              label = 1
              if (callSuspend { store.a(update) } === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
              }
            } catch (e: Exception) {
              failure = e
            }
          }
          1 -> try {
            result.getOrThrow()
          } catch (e: Exception) {
            failure = e
          }
          2 -> result.getOrThrow()
          else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
        }
        if (failure != null) {
          Log.d("FirebaseSessions", "App foregrounded, failed to update data. Message: " + failure.message)
          // Only when sessionManager.d(sessionData) is true is h replaced by K_2.a built from
          // sessionData and a new session. G_2.l is then given a U_2 block for that session, and
          // i0_2.a is awaited with e0_2.FALLBACK.
          if (sessionManager.d(sessionData)) {
            val session = sessionManager.b.a(sessionData.a)
            sessionManager.h = K_2.a(sessionData, session, null, null, 4)
            val lifecycle = sessionManager.c as W_2
            G_2.l(C_2.a(lifecycle.e), null, null, B8.U_2(lifecycle, session, null), 3)
            val sessionId = session.a
            val fallback = e0_2.FALLBACK
            label = 2
            if (callSuspend { i0_2.a(sessionManager, sessionId, fallback) } === COROUTINE_SUSPENDED) {
              return COROUTINE_SUSPENDED
            }
          }
        }
        Unit
      }
      // Body 3 first awaits G_2.q(), then awaits c0_2.g with the flow and the collector block.
      // Label 2 is tested first, so a resume after the second await ends the body without
      // repeating either call.
      3 -> {
        if (label == 2) {
          result.getOrThrow()
          return Unit
        }
        when (label) {
          0 -> {
            result.getOrThrow()
            label = 1
            if (callSuspend { G_2.q() } === COROUTINE_SUSPENDED) {
              return COROUTINE_SUSPENDED
            }
          }
          1 -> result.getOrThrow()
          else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
        }
        val flow = firstArg as vc.i_2
        val action = secondArg as Function2<Any?, Any?, Any?>
        label = 2
        if (callSuspend { c0_2.g(flow, action) } === COROUTINE_SUSPENDED) {
          return COROUTINE_SUSPENDED
        }
        Unit
      }
      // The handler is called with this instance as its continuation, so a handler that suspends
      // resumes this body at label 1.
      4 -> {
        when (label) {
          0 -> {
            result.getOrThrow()
            val value = (firstArg as C2.O_2).a
            val handler = secondArg as k2.k_2
            label = 1
            if (handler.invoke(value, this) === COROUTINE_SUSPENDED) {
              return COROUTINE_SUSPENDED
            }
          }
          1 -> result.getOrThrow()
          else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
        }
        Unit
      }
      // Body 5 turns any exception, whether from building the request or from the call, into a
      // logged error and a null result. A response is used only when call.a.L is true and its body
      // is a non-null OffsetResponse; otherwise a message is logged and null is returned.
      5 -> {
        val location = secondArg as LocationSample
        var response: Any? = null
        when (label) {
          0 -> {
            result.getOrThrow()
            try {
              val service = (firstArg as timezone.TimeZoneUpdater).timeZoneService
              // The sample is cast to RecordedLocation inside the try, so any other LocationSample
              // type also ends with a logged error and null.
              val latitude = (location as RecordedLocation).coordinate().latitude
              val longitude = location.coordinate().longitude
              val timestamp = location.timestamp()
              val body = LocationBody(latitude, longitude, timestamp)
              label = 1
              response = callSuspend { service.getTimeZone(body) }
              if (response === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
              }
            } catch (e: Throwable) {
              he.d_2.a.m(e)
              return null
            }
          }
          1 -> try {
            response = result.getOrThrow()
          } catch (e: Throwable) {
            he.d_2.a.m(e)
            return null
          }
          else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
        }
        val call = response as de.T
        val offset = call.b as OffsetResponse?
        if (!call.a.L || offset == null) {
          he.d_2.a.l("TimeZone response missing body")
          return null
        }
        offset
      }
      // Body 6 repeats body 5 step for step; only the owner is cast to TimeZoneResolver instead of
      // TimeZoneUpdater.
      6 -> {
        val location = secondArg as LocationSample
        var response: Any? = null
        when (label) {
          0 -> {
            result.getOrThrow()
            try {
              val service = (firstArg as timezone.TimeZoneResolver).timeZoneService
              val latitude = (location as RecordedLocation).coordinate().latitude
              val longitude = location.coordinate().longitude
              val timestamp = location.timestamp()
              val body = LocationBody(latitude, longitude, timestamp)
              label = 1
              response = callSuspend { service.getTimeZone(body) }
              if (response === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
              }
            } catch (e: Throwable) {
              he.d_2.a.m(e)
              return null
            }
          }
          1 -> try {
            response = result.getOrThrow()
          } catch (e: Throwable) {
            he.d_2.a.m(e)
            return null
          }
          else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
        }
        val call = response as de.T
        val offset = call.b as OffsetResponse?
        if (!call.a.L || offset == null) {
          he.d_2.a.l("TimeZone response missing body")
          return null
        }
        offset
      }
      7 -> {
        result.getOrThrow()
        val name = firstArg as String
        // decodeResource returns null when the resource cannot be decoded, so the pair's second
        // value may be null.
        val bitmap = BitmapFactory.decodeResource((secondArg as MarkerIconLoader).context.resources, label)
        Pair(name, bitmap)
      }
      // Body 9 reads the optional app_quality object. An absent key leaves its value null, and a
      // JSONException partway through is logged while the values already read are kept.
      9 -> {
        val remoteSettings = secondArg as E8.d_2
        when (label) {
          0 -> {
            result.getOrThrow()
            val json = firstArg as JSONObject
            Log.d("FirebaseSessions", "Fetched settings: $json")
            var sessionsEnabled: Boolean? = null
            var samplingRate: Double? = null
            var timeoutSeconds: Int? = null
            var cacheDuration: Int? = null
            if (json.has("app_quality")) {
              val appQuality = json.get("app_quality") as JSONObject
              try {
                sessionsEnabled = if (appQuality.has("sessions_enabled")) {
                  appQuality.get("sessions_enabled") as Boolean?
                } else {
                  null
                }
                samplingRate = if (appQuality.has("sampling_rate")) {
                  appQuality.get("sampling_rate") as Double?
                } else {
                  null
                }
                timeoutSeconds = if (appQuality.has("session_timeout_seconds")) {
                  appQuality.get("session_timeout_seconds") as Int?
                } else {
                  null
                }
                if (appQuality.has("cache_duration")) {
                  cacheDuration = appQuality.get("cache_duration") as Int?
                }
              } catch (e: JSONException) {
                Log.e("FirebaseSessions", "Error parsing the configs remotely fetched: ", e)
              }
            }
            val cache = remoteSettings.e
            // A missing cache_duration falls back to E8.d_2.g before the five values are written
            // to the cache at label 1.
            val duration = cacheDuration ?: E8.d_2.g
            val fetchedAt = (remoteSettings.a as B8.o0_2).a().c
            val configs = E8.i_2(sessionsEnabled, samplingRate, timeoutSeconds, duration, fetchedAt)
            label = 1
            if (callSuspend { cache.c(configs) } === COROUTINE_SUSPENDED) {
              return COROUTINE_SUSPENDED
            }
          }
          1 -> result.getOrThrow()
          else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
        }
        Unit
      }
      // Body 10 treats an empty result as a failure. Example: ids [x, y] with no rows throw
      // NoSuchElementException with the message "Resorts not found: [x, y]".
      10 -> {
        val resortIds = secondArg as List<*>
        val resorts: Any?
        when (label) {
          0 -> {
            result.getOrThrow()
            val repository = (firstArg as ResortSearchViewModel).resortRepository
            label = 1
            resorts = callSuspend { (repository as ResortRepositoryImpl).getResorts(resortIds) }
            if (resorts === COROUTINE_SUSPENDED) {
              return COROUTINE_SUSPENDED
            }
          }
          1 -> resorts = result.getOrThrow()
          else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
        }
        if ((resorts as Collection<*>).isEmpty()) {
          throw NoSuchElementException("Resorts not found: $resortIds")
        }
        resorts
      }
      // Body 11 keeps only activities whose sourceType is in trackedSources. It parks that list in
      // firstArg across the summary await and reads it back in branch 1.
      11 -> {
        val statsProvider = secondArg as ActivityStatsProvider
        val activityRepository = statsProvider.activityRepository
        val matches: ArrayList<Any?>
        val summary: Any?
        when (label) {
          0 -> {
            result.getOrThrow()
            val activities = (activityRepository as ActivityRepositoryImpl).queries.selectAll().c() as Iterable<*>
            matches = ArrayList()
            for (activity in activities) {
              if (ActivityStatsProvider.trackedSources.contains((activity as ActivityRecord).sourceType)) {
                matches.add(activity)
              }
            }
            val summaryFlow = activityRepository.summaryFlow()
            firstArg = matches
            label = 1
            summary = callSuspend { c0_2.j(summaryFlow) }
            if (summary === COROUTINE_SUSPENDED) {
              return COROUTINE_SUSPENDED
            }
          }
          1 -> {
            matches = firstArg as ArrayList<Any?>
            summary = result.getOrThrow()
          }
          else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
        }
        val visitCount = (statsProvider.visitsRepository as VisitRepositoryImpl).queries.selectAll().c().size
        val repository = activityRepository as ActivityRepositoryImpl
        // ActivityCountQuery is given a fixed epoch-second instant and four sources, and only its
        // row count is kept.
        val since = Instant.ofEpochSecond(1697753772L)
        val queries = repository.queries
        val recentCount = ActivityCountQuery(
          queries,
          since,
          ActivitySource.SLOPES,
          ActivitySource.WATCH,
          ActivitySource.ANDROID,
          ActivitySource.IMPORT_GARMIN,
          RowMappers(27),
        ).c().size
        val insideCount = matches.count {
          val record = it as ActivityRecord
          // Point.fromLngLat takes longitude first, so the record's longitude and latitude are
          // passed in that order.
          k2.u_2.v(Point.fromLngLat(record.longitude, record.latitude), ActivityStatsProvider.region)
        }
        ActivityStats(summary as ActivitySummary, visitCount, recentCount, insideCount)
      }
      13 -> {
        val fragment = firstArg as OnboardingAuthFragment
        val credential: Any?
        when (label) {
          0 -> {
            result.getOrThrow()
            val coordinator = fragment.passwordCredentialCoordinator
            val activity = secondArg as O_2
            label = 1
            credential = callSuspend { coordinator.requestCredential(activity) }
            if (credential === COROUTINE_SUSPENDED) {
              return COROUTINE_SUSPENDED
            }
          }
          1 -> credential = result.getOrThrow()
          else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
        }
        // Sign-in runs only for a non-null credential whose id and secret both fail kc.i_2.d1;
        // otherwise the body ends without further action.
        val password = credential as j0.o_2?
        if (password != null) {
          val id = password.y
          val secret = password.z
          if (!kc.i_2.d1(id) && !kc.i_2.d1(secret)) {
            fragment.ageSignalsCoordinator.runChecked(CredentialSignIn(fragment, id, secret, 1))
          }
        }
        Unit
      }
      // Body 14 has a third resume point. A null token sends FragmentSuspendBlock to yc.q_2.a
      // through G_2.p at label 2, and a resume there ends the body.
      14 -> {
        val fragment = firstArg as OnboardingAuthFragment
        val token: Any?
        when (label) {
          0 -> {
            result.getOrThrow()
            val coordinator = fragment.googleAuthCoordinator
            val context = secondArg as Context
            label = 1
            token = callSuspend { coordinator.requestIdToken(context, true) }
            if (token === COROUTINE_SUSPENDED) {
              return COROUTINE_SUSPENDED
            }
          }
          1 -> token = result.getOrThrow()
          2 -> {
            result.getOrThrow()
            return Unit
          }
          else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
        }
        val idToken = token as String?
        if (idToken == null) {
          val mainDispatcher = yc.q_2.a
          val block = FragmentSuspendBlock(fragment, null, 2)
          label = 2
          if (callSuspend { G_2.p(mainDispatcher, block) } === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
          }
        } else {
          val viewModel = fragment.viewModel
          val binding = fragment.binding as FragmentOnboardingAuthBinding?
          val optIn = binding != null && binding.optInCheckBox.isChecked
          viewModel.p(j_2.a(Bc.e_2.w_2, GoogleSignInBlock(viewModel, idToken, optIn, null, 0)), ExecuteReducer(4))
        }
        Unit
      }
      // Body 15 has the same shape as body 16: its when is the return value, so the lookup's
      // result or the suspension marker is returned directly.
      15 -> {
        when (label) {
          0 -> {
            result.getOrThrow()
            val repository = (firstArg as LookupAction).userRepository
            val value = secondArg as String
            label = 1
            callSuspend { (repository as UserRepositoryImpl).lookup(value) }
          }
          1 -> result.getOrThrow()
          else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
        }
      }
      // Body 17 picks the query tag and the network type together. An UNMETERED preference loads
      // work tagged TAG_ANY_NETWORK and rebuilds it as UNMETERED; any other preference loads
      // TAG_UNMETERED_NETWORK work and rebuilds it as CONNECTED. Labels 1 and 2 record which
      // branch suspended, so the resumed body knows the network type.
      17 -> {
        val scheduler = secondArg as OfflineDownloadScheduler
        val workManager = scheduler.workManager
        val requests: ArrayList<Any?>
        val workInfos: Any?
        val networkType: app.work2.B_2
        when (label) {
          0 -> {
            result.getOrThrow()
            requests = ArrayList()
            when (scheduler.settings.networkPreference()) {
              NetworkPreference.UNMETERED -> {
                val database = workManager.y
                val executor = workManager.z
                val statusQuery = r2.u_2("TAG_ANY_NETWORK", 9)
                val serialExecutor = executor.a
                val future = j2.u_2.a(serialExecutor, "loadStatusFuture", B1.p_2(26, statusQuery, database))
                // The empty request list is parked in firstArg because the branch may suspend
                // before the list is filled.
                firstArg = requests
                label = 1
                workInfos = callSuspend { app.stats.C_2.a(future) }
                if (workInfos === COROUTINE_SUSPENDED) {
                  return COROUTINE_SUSPENDED
                }
                networkType = app.work2.B_2.UNMETERED
              }
              else -> {
                val database = workManager.y
                val executor = workManager.z
                val statusQuery = r2.u_2("TAG_UNMETERED_NETWORK", 9)
                val serialExecutor = executor.a
                val future = j2.u_2.a(serialExecutor, "loadStatusFuture", B1.p_2(26, statusQuery, database))
                firstArg = requests
                label = 2
                workInfos = callSuspend { app.stats.C_2.a(future) }
                if (workInfos === COROUTINE_SUSPENDED) {
                  return COROUTINE_SUSPENDED
                }
                networkType = app.work2.B_2.CONNECTED
              }
            }
          }
          1 -> {
            requests = firstArg as ArrayList<Any?>
            workInfos = result.getOrThrow()
            networkType = app.work2.B_2.UNMETERED
          }
          2 -> {
            requests = firstArg as ArrayList<Any?>
            workInfos = result.getOrThrow()
            networkType = app.work2.B_2.CONNECTED
          }
          else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
        }
        // Each loaded work info becomes a new OfflineMapsDownloadWorker request seeded with info.a
        // and constrained to the chosen network type; the body returns the list of these requests.
        val rescheduled = (workInfos as List<*>).map { info ->
          val builder = app.work2.D_2(OfflineMapsDownloadWorker::class.java).m((info as j2.P_2).a) as app.work2.D_2
          val contentUris = LinkedHashSet<Any?>().toSet()
          val constraints = j2.g(s2.i_2(null), networkType, false, false, false, false, -1L, -1L, contentUris)
          (builder.l(constraints) as app.work2.D_2).c() as app.work2.E_2
        }
        requests.addAll(rescheduled)
        requests
      }
      // Body 18 returns a work result. A missing or d1-rejected resort id fails at once without a
      // fetch. A completed fetch succeeds whether or not terrain is null, and null only logs a
      // warning. Failures are then sorted by type.
      18 -> {
        val worker = secondArg as TerrainDataRefreshWorker
        var resortId: String? = null
        var terrain: Any? = null
        var failure: Throwable? = null
        when (label) {
          0 -> {
            result.getOrThrow()
            resortId = worker.b.b.a("KEY_RESORT_ID")
            if (resortId == null || kc.i_2.d1(resortId)) {
              return com.google.android.libraries.places.internal.a_2.c(
                he.d_2.a,
                "Missing resort ID - returning failure",
                arrayOf<Any>(),
              )
            }
            try {
              val repository = worker.terrainRepository
              val id = resortId
              // The id is parked in firstArg so the log lines after the await can still name the
              // resort.
              firstArg = id
              label = 1
              terrain = callSuspend { (repository as TerrainRepositoryImpl).fetchTerrainData(id) }
              if (terrain === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
              }
            } catch (e: Throwable) {
              failure = e
            }
          }
          1 -> {
            resortId = firstArg as String
            try {
              terrain = result.getOrThrow()
            } catch (e: Throwable) {
              failure = e
            }
          }
          else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
        }
        if (failure == null) {
          try {
            if (terrain == null) {
              he.d_2.a.l(
                "fetchTerrainData returned null for resort " + resortId +
                  "; resort will lack DEM until next refresh",
              )
            } else {
              he.d_2.a.a("Refreshed terrain data for resort " + resortId)
            }
            return j2.y_2.a()
          } catch (e: Throwable) {
            failure = e
          }
        }
        // NetworkException, ServerException and ApiException each log a "Retrying" message and end
        // with j2.w(); any other failure is logged as an error and ends with j2.v_2(). The value
        // of this if chain is the body's return value.
        if (failure is NetworkException) {
          he.d_2.a.n(
            failure,
            com.google.android.libraries.places.internal.a_2.k(
              "Network error refreshing terrain data for ",
              resortId,
              ". Retrying.",
            ),
          )
          j2.w()
        } else if (failure !is ServerException && failure !is ApiException) {
          he.d_2.a.d(failure, A.e_2.n("Failed to refresh terrain data for ", resortId))
          j2.v_2()
        } else {
          he.d_2.a.n(
            failure,
            com.google.android.libraries.places.internal.a_2.k(
              "Server error refreshing terrain data for ",
              resortId,
              ". Retrying.",
            ),
          )
          j2.w()
        }
      }
      // Bodies 20, 22 and 23 share body 16's shape: the when is the return value, so each returns
      // the repository call's result or the suspension marker directly.
      20 -> {
        when (label) {
          0 -> {
            result.getOrThrow()
            val repository = (firstArg as CodeActions).userRepository
            val value = secondArg as String
            label = 1
            callSuspend { (repository as UserRepositoryImpl).validate(value) }
          }
          1 -> result.getOrThrow()
          else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
        }
      }
      22 -> {
        when (label) {
          0 -> {
            result.getOrThrow()
            val repository = (firstArg as InviteActions).userRepository
            val value = (secondArg as InviteEntry).value
            label = 1
            callSuspend { (repository as UserRepositoryImpl).accept(value) }
          }
          1 -> result.getOrThrow()
          else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
        }
      }
      23 -> {
        when (label) {
          0 -> {
            result.getOrThrow()
            val repository = (firstArg as InviteActions).userRepository
            val value = secondArg as String
            label = 1
            callSuspend { (repository as UserRepositoryImpl).decline(value) }
          }
          1 -> result.getOrThrow()
          else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
        }
      }
      // Indices 24 to 28 run in the helpers below, which follow the same label protocol on this
      // instance.
      24 -> runSessionRefresh(result)
      25 -> startRecording(result)
      26 -> invokeWithArg(result)
      27 -> findResort(result)
      28 -> pollForecastUpdates(result)
      else -> {
        // The final branch, index 29, awaits sc.N_2.b(500L) and only then calls search with the
        // captured query and false.
        when (label) {
          0 -> {
            result.getOrThrow()
            label = 1
            if (callSuspend { sc.N_2.b(500L) } === COROUTINE_SUSPENDED) {
              return COROUTINE_SUSPENDED
            }
          }
          1 -> result.getOrThrow()
          else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
        }
        val fragment = firstArg as ResortsFragment
        fragment.viewModel.search(secondArg as String, false)
        Unit
      }
    }
}

// helpers (members of BackgroundTaskLambda):
  private fun BackgroundTaskLambda.runSessionRefresh(result: Result<Any?>): Any? {
    // onComplete runs exactly once on every path: after a failure before or after the await (the
    // error is then rethrown), after a failed cast of the result to Set, or after success.
    val onComplete = secondArg as Function0<*>
    var refreshed: Any? = null
    when (label) {
      0 -> {
        result.getOrThrow()
        try {
          val tracker = firstArg as L1.a0_2
          label = 1
          refreshed = callSuspend { L1.a0_2.b(tracker) }
          if (refreshed === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
          }
        } catch (e: Throwable) {
          onComplete.invoke()
          throw e
        }
      }
      1 -> try {
        refreshed = result.getOrThrow()
      } catch (e: Throwable) {
        onComplete.invoke()
        throw e
      }
      else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
    }
    try {
      // The cast only checks that the refresh returned a Set; the value is not used further.
      refreshed as Set<*>
    } catch (e: Throwable) {
      onComplete.invoke()
      throw e
    }
    onComplete.invoke()
    return Unit
  }

  /**
   * Nothing happens unless the status is INACTIVE, so a second start while starting or recording
   * returns Unit at once.
   */
  private fun BackgroundTaskLambda.startRecording(result: Result<Any?>): Any? {
    val onComplete = La.c_2.c
    val onError = La.c_2.e
    val options = secondArg as RecordingOptions
    val service = firstArg as RecordingService
    if (label != 2) {
      when (label) {
        0 -> {
          result.getOrThrow()
          val log = he.d_2.a
          log.f("Start recording. status=" + service.status)
          if (service.status != RecordingStatus.INACTIVE) {
            return Unit
          }
          // The service is marked STARTING, and its times, zone, pending locations and auto-pause
          // flag are reset before any writer or processor exists.
          service.startedAt = Instant.now()
          service.lastUpdateAt = Instant.now()
          service.zoneId = options.zoneId
          service.updateStatus(RecordingStatus.STARTING)
          service.pendingLocations.clear()
          service.isAutoPaused = false
          val buffer = service.bufferManager
          val directory = buffer.directory
          directory.mkdirs()
          // The buffer file and the experimental log share this formatter, giving names made of
          // the formatted current time plus ".csv" or "-experimental.csv".
          val formatter = BufferManager.fileNameFormatter
          val file = File(
            directory,
            com.google.android.libraries.places.internal.a_2.j(formatter.format(ZonedDateTime.now()), ".csv"),
          )
          buffer.writer = CsvWriter(file)
          val logManager = service.experimentalLogManager
          val logDirectory = logManager.logDirectory
          val featureFlags = logManager.featureFlags as FeatureFlagsImpl
          val logEnabled = featureFlags.remoteConfig.a("experimental_gps_log_enabled")
          val sensors = logManager.sensorSource
          log.f(
            "Experimental GPS log enabled? " + logEnabled + ". Barometer available? " +
              ((sensors.registry as SensorRegistry).barometer != null),
          )
          // The experimental log opens only when the remote flag is on and a barometer is
          // registered. Any earlier log is closed first, so only one log writer is open.
          if (featureFlags.remoteConfig.a("experimental_gps_log_enabled") &&
            (sensors.registry as SensorRegistry).barometer != null
          ) {
            logManager.closeLog()
            logDirectory.mkdirs()
            logManager.writer = CsvWriter(
              File(
                logDirectory,
                com.google.android.libraries.places.internal.a_2.j(
                  formatter.format(ZonedDateTime.now()),
                  "-experimental.csv",
                ),
              ),
            )
          }
          // Any previous processor subscription is disposed and any leftover processor stopped
          // before the new one is created, so one processor feeds the service at a time.
          val previousSubscription = service.processorSubscription
          if (previousSubscription != null) {
            Ka.c_2.f(previousSubscription)
          }
          if (service.processor != null) {
            log.l("Processor is not null when trying to start, current status: " + service.status)
            service.processor?.stop()
            service.processor = null
          }
          val factory = service.activityProcessorFactory
          // The new processor starts with an empty list and 0.0. Its updates go to
          // ServiceCallbacks kind 10 with the shared error and completion handlers.
          val processor = factory.create(options, emptyList(), 0.0)
          val updates = processor.updates as Fa.d_2
          val onNext = ConsumerAdapter(ServiceCallbacks(service, 10), 17)
          val subscription = Na.e_2(onNext, onError, onComplete)
          updates.i(subscription)
          service.processorSubscription = subscription
          service.observeProcessor(processor)
          service.processor = processor
          service.processorFinished = false
          // Status becomes RECORDING before the service is promoted to the foreground and the
          // receivers, GPS monitor and notification updater start.
          service.updateStatus(RecordingStatus.RECORDING)
          service.promoteToForeground()
          RecordingService.registerReceivers(service)
          service.gpsMonitor.start()
          service.setForegroundState(true)
          service.notificationUpdater.start()
          label = 1
          // Two awaits follow: persistStart at label 1, then ServiceSuspendBlocks kind 3 on
          // Bc.e_2.w_2 at label 2. A resume at label 2 skips both and runs only the final setup
          // below.
          if (callSuspend { RecordingService.persistStart(service) } === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
          }
        }
        1 -> result.getOrThrow()
        else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
      }
      label = 2
      if (callSuspend { G_2.p(Bc.e_2.w_2, ServiceSuspendBlocks(service, null, 3)) } === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
      }
    } else {
      result.getOrThrow()
    }
    service.startAutoSave()
    service.scheduleChecks()
    val typeManager = service.activityTypeManager
    val type = ActivityType(options.sport, options.variant)
    (typeManager as ActivityTypeManagerImpl).setActivityType(type)
    // Fa.d_2.d is given 5, 5 and seconds; its stream goes to ServiceCallbacks kind 11, and the
    // subscription is kept in tickSubscription.
    val ticker = Fa.d_2.d(5L, 5L, TimeUnit.SECONDS, Ga.b_2.a())
    val onTick = ConsumerAdapter(ServiceCallbacks(service, 11), 18)
    val tickSubscription = Na.e_2(onTick, onError, onComplete)
    ticker.i(tickSubscription)
    service.tickSubscription = tickSubscription
    return Unit
  }

  /**
   * Runs the captured block once, passing the argument and this instance as continuation. If the
   * block suspends, the resume at label 1 returns its eventual result unchanged.
   */
  private fun BackgroundTaskLambda.invokeWithArg(result: Result<Any?>): Any? {
    when (label) {
      0 -> result.getOrThrow()
      1 -> return result.getOrThrow()
      else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
    }
    val block = firstArg as Function2<Any?, Any?, Any?>
    val argument = secondArg as N1.u_2
    label = 1
    val value = block.invoke(argument, this)
    if (value === COROUTINE_SUSPENDED) {
      return COROUTINE_SUSPENDED
    }
    return value
  }

  /**
   * A null resort becomes a NoSuchElementException naming the id, so a caller receives either a
   * ResortRecord or an exception.
   */
  private fun BackgroundTaskLambda.findResort(result: Result<Any?>): Any? {
    val resortId = secondArg as String
    val resort: Any?
    when (label) {
      0 -> {
        result.getOrThrow()
        val repository = (firstArg as ResortDetailViewModel).resortRepository
        label = 1
        resort = callSuspend { (repository as ResortRepositoryImpl).getResort(resortId) }
        if (resort === COROUTINE_SUSPENDED) {
          return COROUTINE_SUSPENDED
        }
      }
      1 -> resort = result.getOrThrow()
      else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
    }
    return resort as ResortRecord? ?: throw NoSuchElementException("Resort not found: ".plus(resortId))
  }

  /**
   * Loops while C_2.e(scope) holds: each pass refreshes the resort's weather, then sleeps until
   * the sooner of cache expiry and the next scheduled update hour. Label 1 means a refresh just
   * finished, so that pass goes straight to scheduling; labels 0 and 2 start with a refresh.
   */
  private fun BackgroundTaskLambda.pollForecastUpdates(result: Result<Any?>): Any? {
    val viewModel = secondArg as ResortDetailViewModel
    val weather = viewModel.weatherRepository
    val scope = firstArg as B_2
    var refreshNext: Boolean
    when (label) {
      0, 2 -> {
        result.getOrThrow()
        refreshNext = true
      }
      1 -> {
        result.getOrThrow()
        refreshNext = false
      }
      else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
    }
    while (true) {
      if (refreshNext) {
        if (!C_2.e(scope)) {
          return Unit
        }
        // When the cached forecast has already expired, a loading state is applied before the
        // refresh starts.
        if (weather.expiresAt(viewModel.resortId).compareTo(Instant.now()) <= 0) {
          viewModel.k(LoadingReducer(3))
        }
        val resortId = viewModel.resortId
        firstArg = scope
        label = 1
        if (callSuspend { weather.refresh(resortId) } === COROUTINE_SUSPENDED) {
          return COROUTINE_SUSPENDED
        }
      }
      refreshNext = true

      val now = Instant.now()
      // This runs after every refresh, whether the refresh finished without suspending or the body
      // resumed at label 1.
      viewModel.k(RefreshReducer(0, now))
      val entry = (weather.cacheStore.state.j() as WeatherCache).entries.get(viewModel.resortId) as WeatherEntry?
      val utcOffset = entry?.forecast?.hourly?.utcOffset ?: entry?.summary?.utcOffset
      val timeZone = entry?.summary?.timeZone
      val schedule = ForecastSchedule(utcOffset, timeZone)
      val expiresAt = weather.expiresAt(viewModel.resortId)
      val untilExpiry = RefreshTiming.delayUntil(expiresAt, now)
      val zoneOffset = schedule.offset
      // Without a zone offset or a local date, no update times exist and the sleep lasts until
      // expiry.
      val updateTimes: List<Instant> = if (zoneOffset == null) {
        emptyList()
      } else {
        val startOfDay = schedule.localDate(now)?.atStartOfDay()
        if (startOfDay != null) {
          (ForecastSchedule.updateHours as Iterable<Number>).map {
            startOfDay.plusHours(it.toLong()).toInstant(zoneOffset)
          }
        } else {
          emptyList()
        }
      }
      // Example: if updateHours held 6 and 18 and the local time were 13:00, the next update would
      // be 18:00, five hours away; with expiry two hours away, the sleep lasts two hours. Once
      // every update hour of the day has passed, nextUpdate is null and expiry alone decides.
      val nextUpdate = updateTimes.firstOrNull { it.isAfter(now) }
      val untilUpdate = if (nextUpdate != null) Duration.between(now, nextUpdate) else untilExpiry
      val delayMillis = minOf(untilExpiry, untilUpdate).toMillis()
      firstArg = scope
      label = 2
      // Label 2 makes the resume after the sleep start the next pass with a refresh.
      if (callSuspend { sc.N_2.b(delayMillis) } === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
      }
    }
  }

