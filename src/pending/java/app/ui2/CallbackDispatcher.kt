/*
 * Packs five untyped values and a kind into one object that can serve as a task continuation, menu
 * click listener, failure listener or future resolver. Each callback casts the five values to the
 * types it expects. attach schedules a fetch, then turns two finished tasks into a fetch result,
 * onFailure hands off or retries a credential request, and onMenuItemClick routes timeline menu
 * titles.
 */
package app.ui2

import android.os.CancellationSignal
import android.util.Log
import android.view.MenuItem
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import androidx.lifecycle.M_2
import app.background.ConfigSource
import app.background.FetchRunnable
import app.bridge2.ViewModelUtils
import app.cancel.ZeroArgFunction
import app.credentials.CredentialRequest
import app.credentials.FlowCallback
import app.credentials.GetCredentialCallback
import app.query.CancellationHelper
import app.deeplink.RecordFabController
import app.future.FutureCompleter
import app.future.FutureResolver
import app.gis.GisCredentialFlow
import app.installations.AuthToken
import app.logbook.timeline.ActionNavToCompareRuns
import app.logbook.timeline.TimelineCallback
import app.logbook.timeline.TimelineState
import app.navigation.safeNavigateByAction
import app.popup.MenuItemClickListener
import app.remoteconfig.FetchException
import app.remoteconfig.InstallationException
import app.sdkinit.FailureListener
import app.sdkinit.ResultTask
import app.sdkinit.TaskContinuation
import app.summary.DelegatingListener
import app.tasks.TaskResults
import com.zalmetix.slopes.ui.logbook.timeline.TimelineFragment
import java.util.Date
import java.util.HashMap
import java.util.concurrent.Executor

/**
 * The fields have no fixed type, so a dispatcher must be built with values matching the one
 * callback it serves, or the casts throw ClassCastException. kind matters only in onFailure.
 */
class CallbackDispatcher(
    val first: Any,
    val second: Any,
    val third: Any,
    val fourth: Any,
    val fifth: Any,
    val kind: Int
) : TaskContinuation, MenuItemClickListener, FailureListener, FutureResolver {

    /**
     * The work runs later on the executor, and the completer is passed to the runnable rather than
     * completed here. The returned Unit only means scheduling happened.
     */
    override fun attach(completer: FutureCompleter): Any? {
        val executor = first as Executor
        val flowCallback = second as ConfigSource
        val flowName = third as String
        val flow = fourth as ZeroArgFunction
        val callback = fifth as M_2
        executor.execute(
            FetchRunnable(
                flowCallback,
                flowName,
                flow,
                callback,
                completer,
            ),
        )
        return Unit
    }

    /**
     * Expects second to be a finished task holding a String ID and third one holding an AuthToken.
     * fourth and fifth go straight to handler.fetch.
     */
    override fun then(task: ResultTask): Any? {
        val handler = first as ConfigFetchHandler
        val activeConfigsTask = second as ResultTask
        val activeFetchCountTask = third as ResultTask
        val firstOpenTime = fourth as Date
        val installIdTask = fifth as HashMap<*, *>

        // A failed input task returns a failed result wrapping its exception before any result is
        // cast.
        if (!activeConfigsTask.isSuccessful) {
            return TaskResults.forException(InstallationException("Firebase Installations failed to get installation ID for fetch.", activeConfigsTask.getException()))
        }

        if (!activeFetchCountTask.isSuccessful) {
            return TaskResults.forException(InstallationException("Firebase Installations failed to get installation auth token for fetch.", activeFetchCountTask.getException()))
        }

        val installationId = activeConfigsTask.result as String
        val installationToken = (activeFetchCountTask.result as AuthToken).token
        try {
            val fetchResponse = handler.fetch(installationId, installationToken, firstOpenTime, installIdTask)
            // A nonzero status is returned directly. Status 0 stores the body through
            // handler.client and, on success, continues on handler.executor with a listener built
            // from the response.
            return if (fetchResponse.status != 0) {
                TaskResults.forResult(fetchResponse)
            } else handler.client.put(fetchResponse.body)
                .onSuccessTask(
                    handler.executor,
                    DelegatingListener(
                        17,
                        fetchResponse
                    )
                )

        }  catch (e: FetchException) {
            // Only FetchException becomes a failed result; other exceptions propagate.
            return TaskResults.forException(e)
        }
    }

    /**
     * kind 2 passes the five values and the exception to the credential provider. Any other kind
     * retries the request with a different flow.
     */
    override fun onFailure(exception: Exception) {
        val errorSink = first
        when (kind) {
            2 -> {
                CredentialProviderPlayServicesImpl.`$r8$lambda$1UTL_i4hwhJk_BYM4Zcx0ZRJ19w`(
                    errorSink as CredentialProviderPlayServicesImpl,
                    second as GetCredentialCallback,
                    third as CancellationSignal,
                    fourth as Executor,
                    fifth as FlowCallback,
                    exception,
                )
                return
            }

            else -> {
                val request = errorSink as CredentialRequest
                val helper = second as CancellationHelper
                val callback = third as FlowCallback
                val executor = fourth as Executor
                val cancellationSignal = fifth as CancellationSignal
                // Walks the request's options without acting on them.
                for (option in request.options) {
                }
                // Starts a new GisCredentialFlow that reuses the original request, cancellation
                // signal, executor and callback.
                Log.w("GetCredentialController", "Pre-u credman get flow failed; retrying with gis flow")
                val gisCredentialFlow = GisCredentialFlow(helper.appContext)
                gisCredentialFlow.start(request, cancellationSignal, executor, callback)
                return
            }
        }
    }

    /**
     * Compares the clicked title with the titles in first, third, fourth and fifth. The first
     * match handles the click and returns true, and no match returns false.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val compareTitle = first as String
        val fragment: TimelineFragment = second as TimelineFragment
        val action1Title = third as String
        val action6Title = fourth as String
        val action5Title = fifth as String
        item.title.also { title ->
            return if (title == compareTitle) {
                val state = fragment.timelineViewModel.value as TimelineState
                // Navigation to the comparison happens only when the state allows it. Otherwise a
                // timeline_compare event is posted on the record FAB controller.
                if (state.canCompareRuns) {
                    fragment.safeNavigateByAction(
                        ActionNavToCompareRuns(
                            fragment.timelineArgs.activityIds,
                            state.activeCompareItemIndex,
                        ),
                    )
                } else {
                    (fragment.timelineViewModel.recordFab as RecordFabController).postTrackEvent("timeline_compare", true)
                }
                true
            } else if (title == action1Title) {
                // Each of the other three titles runs a TimelineCallback on the view model state.
                // They differ only in the number passed: 1, 6 or 5.
                ViewModelUtils.withState(fragment.timelineViewModel, TimelineCallback(fragment, 1))
                true
            } else if (title == action6Title) {
                ViewModelUtils.withState(fragment.timelineViewModel, TimelineCallback(fragment, 6))
                true
            } else if (title == action5Title) {
                ViewModelUtils.withState(fragment.timelineViewModel, TimelineCallback(fragment, 5))
                true
            } else {
                false
            }
        }

    }
}
