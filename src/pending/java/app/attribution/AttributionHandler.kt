/*
 * Turns attribution registrations into futures. registerSource, registerTrigger and clearAll each
 * create a coroutine scope on the default dispatcher and launch a lambda that receives this
 * handler and the call's arguments. The resulting deferred value is converted into the returned
 * ShareState by ActivityCalculator. Callers learn the outcome through that ShareState rather than
 * from the call itself.
 */
package app.attribution

import android.net.Uri
import android.view.InputEvent
import app.concurrent.CoroutineLauncher
import app.concurrent.CoroutineScopeFactory
import app.concurrent.DispatcherProvider
import app.factory.BackgroundTaskLambda
import app.factory.SyncSuspendLambda
import app.futures.ShareState
import app.requests.DeepLinkRoute
import app.requests.DeletionRequest
import app.requests.FeedbackRequest
import app.requests.FragmentHost
import app.slopes.coroutines.SuspendBody
import app.tasks.ActivityClassifier
import app.work2.ActivityCalculator

class AttributionHandler(@JvmField val attributionStore: ActivityClassifier) {

    /**
     * inputEvent may be null; it is passed on unchanged, together with the source Uri.
     */
    fun registerSource(attributionSource: Uri, inputEvent: InputEvent?): ShareState =
        ActivityCalculator.asFuture(
            CoroutineLauncher.async(
                CoroutineScopeFactory.create(DispatcherProvider.defaultDispatcher),
                SyncSuspendLambda(this, attributionSource, inputEvent, null, 8)
            )
        )

    /**
     * A fresh scope is created for every call, so separate registrations never share a scope.
     */
    fun registerTrigger(trigger: Uri): ShareState =
        ActivityCalculator.asFuture(
            CoroutineLauncher.async(
                CoroutineScopeFactory.create(DispatcherProvider.defaultDispatcher),
                BackgroundTaskLambda(this, trigger, null, 12)
            )
        )

    fun deleteRegistrations(deletionRequest: DeletionRequest): ShareState {
        throw NullPointerException()
    }

    /**
     * Unlike the register calls, no request data is passed; the lambda gets only the handler.
     */
    fun clearAll(): ShareState =
        ActivityCalculator.asFuture(
            CoroutineLauncher.async(
                CoroutineScopeFactory.create(DispatcherProvider.defaultDispatcher),
                SuspendBody(this, null, 2)
            )
        )

    fun registerRoute(request: DeepLinkRoute): ShareState {
        throw NullPointerException()
    }

    fun registerFeedback(request: FeedbackRequest): ShareState {
        throw NullPointerException()
    }

    fun registerFragment(request: FragmentHost): ShareState {
        throw NullPointerException()
    }

}
