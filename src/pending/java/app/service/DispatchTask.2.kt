package app.service
import android.app.Application
import android.content.Intent
import android.graphics.Typeface
import android.os.IBinder
import android.os.RemoteException
import androidx.fragment.app.DialogFragment
import app.account.CallbackAdapter
import app.activity.AccountCleared
import app.activity.AccountEvent
import app.activity.LoginChange
import app.auth.AccountAccessor
import app.auth.Checks
import app.auth.RemoteProxy
import app.billing.PurchaseHistoryListener
import app.billing.QueryResultListener
import app.binder.MessengerWrapper
import app.bitmap.HardwareBitmapState
import app.compat.ActivityRecreation
import app.compat.RecreationCallbacks
import app.concurrent.SerialExecutor
import app.concurrent.WorkerState
import app.coroutine.ExceptionHandling
import app.coroutine.ResumableContinuation
import app.startup.SwitchLambda
import app.coroutine.TaskDispatcher
import app.dispatch.BoundedDispatcher
import app.dispatch.DispatchUtils
import app.draw.FirstDrawListener
import app.errors.IpcException
import app.events.Subscription
import app.events.SubscriptionSet
import app.executor.WorkerThreadFactory
import app.fonts.FontLoadHandler
import app.gms.ApiClient
import app.gms.ApiKey
import app.gms.ApiManager
import app.gms.ConnectionFailure
import app.gms.DialogDismisser
import app.gms.LifecycleFragment
import app.gms.ListenerHolder
import app.gms.ListenerNotifier
import app.gms.ResolutionCallback
import app.gms.SignInCoordinator
import app.ipc.ConnectionTask
import app.ipc.IpcRequest
import app.ipc.MessengerConnection
import app.lambdas.SuspendBlock
import app.logging.WorkLogger
import app.rx.RxTasks
import app.session.AccountStateListener
import app.signin.SignInResponse
import app.sos.SosShareHandler
import app.sync.continuation.CallbackPair
import app.threads.MainThread
import app.typeface.TypefaceCallback
import app.util.ValueHolder
import app.work.DelayedWorkScheduler
import app.workspec.WorkSpecification
import com.google.android.gms.common.api.GoogleApiActivity
import com.google.android.gms.common.api.d_2
import com.google.android.gms.common.b_2
import com.google.android.gms.internal.play_billing.i1_2
import java.util.concurrent.ScheduledExecutorService
import java.util.logging.Level
import kotlin.coroutines.EmptyCoroutineContext

// The rest of DispatchTask.kt: the kinds no file in the tree constructs (its callers use only
// 24). Each goes back into the `when` once a caller needs it and its names compile. (Session 30:
// kinds 9 and 20 stand in DispatchTask.kt; these name library internals no file defines.)
// ---- 0
//             0 -> { val client = (payload as BillingClient); val resultCode = (arg as BillingResult); val listener = client.broadcastManager.listener as PurchasesListener?; if (listener != null) listener.onPurchasesUpdated(resultCode, null) else com.google.android.gms.internal.play_billing.v_2.h("BillingClient", "No valid listener is set in BroadcastManager") }
// ---- 1
//             // Acts only if the task is still pending. cancel(true) may interrupt the running
//             // thread, and the optional timeout callback runs after the cancel.
//             1 -> { val future = (payload as java.util.concurrent.Future<*>); if (!future.isDone && !future.isCancelled) { val runOnTimeout = arg as Runnable?; future.cancel(true); com.google.android.gms.internal.play_billing.v_2.h("BillingClient", "Async task is taking too long, cancel it!"); runOnTimeout?.run() } }
// ---- 2
//             2 -> { val client = (payload as BillingClient); val listener = (arg as QueryResultListener); val `default` = i1_2.EXECUTE_ASYNC_TIMEOUT; val log = BillingResults.TIMEOUT; client.logBillingResult(7, log, `default`); listener.onQueryResult(log, ProductQueryResult(com.google.android.gms.internal.play_billing.x_2.x, com.google.android.gms.internal.play_billing.x_2.x, 0)) }
// ---- 3
//             3 -> { val client = (payload as BillingClient); val purchaseHistoryResponseListener = (arg as PurchaseHistoryListener); val `default` = i1_2.EXECUTE_ASYNC_TIMEOUT; val log = BillingResults.TIMEOUT; client.logBillingResult(9, log, `default`); purchaseHistoryResponseListener.onPurchaseHistory(log, com.google.android.gms.internal.play_billing.x_2.x) }
// ---- 4
//             4 -> { val `object` = (payload as ValueHolder); val resultCode = (arg as BillingResult); try { (`object`.value as BillingClient).setupListener.onBillingSetupFinished(resultCode) } catch (t: Throwable) { com.google.android.gms.internal.play_billing.v_2.i("BillingClient", "Exception calling onBillingSetupFinished.", t) } }
// ---- 5
//             5 -> { val callbacks = (payload as RecreationCallbacks); val token = arg; callbacks.recreatingToken = token }
// ---- 6
//             6 -> { val app = payload as Application; app.unregisterActivityLifecycleCallbacks(arg as RecreationCallbacks) }
// ---- 7
//             // The three-argument method is preferred when present. Only a plain RuntimeException
//             // whose message starts with "Unable to stop" propagates. Other RuntimeExceptions are
//             // dropped without logging, and all other throwables are logged.
//             7 -> { val activityThread = payload; val token = arg; try { val m = ActivityRecreation.performStop3Params; if (m != null) { m.invoke(activityThread, token, java.lang.Boolean.FALSE, "AppCompat recreation"); } else { ActivityRecreation.performStop2Params.invoke(activityThread, token, java.lang.Boolean.FALSE); } } catch (t: RuntimeException) { if (t.javaClass == RuntimeException::class.java && t.message != null && t.message!!.startsWith("Unable to stop")) { throw t; } } catch (t2: Throwable) { android.util.Log.e("ActivityRecreator", "Exception while invoking performStopActivity", t2); } }
// ---- 8
//             // The listener is asserted non-null only for the two handled events. Other events are
//             // ignored and never touch it.
//             8 -> { val listener = (arg as AccountStateListener?); val e = (payload as AccountEvent); when (e) { is LoginChange -> listener!!.onLoginChanged(); AccountCleared -> listener!!.onAccountCleared(true); else -> { } } }
// ---- 10
//             // A null binder or a RemoteException fails the connection. The state becomes 2 and the
//             // follow-up task is queued only once the messenger has been built.
//             10 -> { val connection = (payload as MessengerConnection); val iBinder = (arg as IBinder?); synchronized(connection) { if (iBinder == null) { connection.fail("Null service connection"); } else { try { connection.messenger = MessengerWrapper(iBinder); } catch (e: RemoteException) { connection.fail(e.message); return }; connection.state = 2; (connection.client.executor as ScheduledExecutorService).execute(ConnectionTask(connection, 0)) } } }
// ---- 11
//             // A request already answered or removed is absent from the map, so a late timeout does
//             // nothing.
//             11 -> { val connection = (payload as MessengerConnection); val key = (arg as IpcRequest).requestId; synchronized(connection) { val request = connection.pendingRequests.get(key) as IpcRequest?; if (request != null) { android.util.Log.w("MessengerIpcClient", "Timing out request: $key"); connection.pendingRequests.remove(key); request.fail(IpcException("Timed out waiting for response", null)); connection.releaseIfIdle() } } }
// ---- 12
//             // The network ban with penaltyDeath applies only when preventNetwork is set.
//             // Throwables from the task are logged only if error-level logging is enabled;
//             // otherwise they are dropped.
//             12 -> { val cfg = (arg as WorkerThreadFactory); var policyBuilder: android.os.StrictMode.ThreadPolicy.Builder; if (cfg.preventNetwork) { policyBuilder = android.os.StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath(); android.os.StrictMode.setThreadPolicy(policyBuilder.build()) }; try { (payload as Runnable).run() } catch (th: Throwable) { if (android.util.Log.isLoggable("GlideExecutor", 6)) { android.util.Log.e("GlideExecutor", "Request threw uncaught throwable", th) } } }
// ---- 13
//             // Nothing happens if the client is no longer registered under its key. A
//             // SecurityException from the broker is reported as a failure result with code 10.
//             13 -> { val result = (payload as b_2); val state = (arg as ClientSignInState); val signInApiClient = (state.client as d_2); val unsafe = (state.manager as ApiManager).clients.get(state.apiKey as ApiKey) as ApiClient?; if (unsafe != null) { if (result.D()) { state.connected = true; if (signInApiClient.l()) { if (state.connected) { val aidlResult2b = state.accountAccessor; if (aidlResult2b != null) { signInApiClient.m(aidlResult2b, state.scopes) } } } else { try { signInApiClient.m(null, signInApiClient.a()) } catch (e: SecurityException) { android.util.Log.e("GoogleApiManager", "Failed to get service from broker. ", e); signInApiClient.c("Failed to get service from broker."); unsafe.onConnectionFailed(b_2(10, null, null), null) } } } else { unsafe.onConnectionFailed(result, null) } } }
// ---- 14
//             14 -> { val holder = (payload as ListenerHolder); val listener = (arg as ListenerNotifier); val it = holder.listener; if (it != null) listener.notifyListener(it) }
// ---- 15
//             // The sign-in client is disconnected on every path, including the early return.
//             // queryLocalInterface yields the local object when the binder lives in this process;
//             // otherwise a proxy wraps the binder.
//             15 -> { val coordinator = (arg as SignInCoordinator); val response = (payload as SignInResponse); val it = response.result; if (it.D()) { val aidlResult = response.resolution; Checks.checkNotNull(aidlResult); val resolveAccountResult = aidlResult.result; if (!resolveAccountResult.D()) { val errorMessage = resolveAccountResult.toString(); val ex = Exception(); android.util.Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: $errorMessage", ex); coordinator.callbacks.onSignInFailed(resolveAccountResult); coordinator.signInClient.disconnect(); return }; val requestState = coordinator.callbacks; val iBinder = aidlResult.accessorBinder; val accountAccessor: AccountAccessor? = if (iBinder == null) { null } else { val queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor"); if (queryLocalInterface is AccountAccessor) { queryLocalInterface } else { RemoteProxy(iBinder, "com.google.android.gms.common.internal.IAccountAccessor", 4) } }; val scopes = coordinator.scopes; if (accountAccessor == null || scopes == null) { val ex2 = Exception(); android.util.Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", ex2); requestState.onSignInFailed(b_2(4, null, null)) } else { requestState.accountAccessor = accountAccessor; requestState.scopes = scopes; if (requestState.connected) { (requestState.client as d_2).m(accountAccessor, scopes) } } } else { coordinator.callbacks.onSignInFailed(it) }; coordinator.signInClient.disconnect() }
// ---- 16
//             // Does nothing unless the callback has started. A nonzero code with a PendingIntent
//             // launches GoogleApiActivity with request code 1. Otherwise a resolution dialog is
//             // tried, then code 18 is handled apart, and any remaining case clears the pending
//             // failure before reporting it.
//             16 -> { val callback = (arg as ResolutionCallback); if (callback.started) { val failure = (payload as ConnectionFailure); val b = failure.result; if (b.u != 0 && b.v != null) { val fragment = callback.fragment; val activity = callback.currentActivity(); val pendingIntent = b.v; Checks.checkNotNull(pendingIntent); val clientId = failure.clientId; val intent = Intent(activity, GoogleApiActivity::class.java); intent.putExtra("pending_intent", pendingIntent); intent.putExtra("failing_client_id", clientId); intent.putExtra("notify_manager", false); (fragment as LifecycleFragment).startActivityForResult(intent, 1) } else { if (callback.availability.getErrorResolutionIntent(callback.currentActivity(), b.u, null as String?) != null) { val activity = callback.currentActivity(); val owner = (callback.fragment as LifecycleFragment); val connectionResult = b.u; callback.availability.zag(activity, owner, connectionResult, 2, callback) } else if (b.u == 18) { val alertDialog = callback.availability.zab(callback.currentActivity(), callback); val applicationContext = callback.currentActivity().getApplicationContext(); val receiver = DialogDismisser(this, alertDialog); callback.availability.zac(applicationContext, receiver) } else { val clientId = failure.clientId; callback.failureRef.set(null); callback.onResolutionFailed(b, clientId) } } } }
// ---- 17
//             17 -> { val handler = (payload as FontLoadHandler); val typeface = (arg as Typeface?); (handler.callback as TypefaceCallback?)?.onTypefaceLoaded(typeface) }
// ---- 18
//             18 -> { val joinMode = payload as JoinMode; joinMode.accept(arg) }
// ---- 19
//             // Only Errors reach here, because drainQueue logs RuntimeExceptions itself. Resetting
//             // the state to IDLE under the queue lock lets a later worker claim the executor again
//             // instead of returning early on RUNNING.
//             19 -> { try { drainQueue() } catch (t: Error) { val executor = arg as SerialExecutor; synchronized(executor.queue) { executor.state = WorkerState.IDLE }; throw t } }
// ---- 21
//             // Must run on the main thread. After the first draw the listener is removed and the
//             // tracked listeners are cleared, so this runs once per tracker.
//             21 -> { val state = HardwareBitmapState.getInstance(); MainThread.assertMainThread(); state.hardwareAllowed.set(true); val listener = (arg as FirstDrawListener); listener.tracker.drawn = true; listener.view.getViewTreeObserver().removeOnDrawListener(payload as FirstDrawListener); listener.tracker.listeners.clear() }
// ---- 22
//             22 -> { val listener = (payload as Subscription); listener.cancelled = true; (arg as SubscriptionSet).subscriptions.remove(listener) }
// ---- 23
//             23 -> { val continuation = (arg as ResumableContinuation); continuation.resumeUndispatched(payload as TaskDispatcher, Unit) }
// ---- 25
//             // With no activity, nothing happens. A new share starts only if none is in progress
//             // and no share dialog is showing; otherwise the text is stored, but an already pending
//             // text is kept.
//             25 -> { val ctrl = (arg as SosShareHandler); val ctx = ctrl.activity ?: return; if (!ctrl.shareInProgress) { val existing = ctx.supportFragmentManager.findFragmentByTag("SosShareDialogFragment"); val frag = (existing as? DialogFragment); val dlg = frag?.dialog; if ((frag == null) || (dlg == null) || !dlg.isShowing()) { val task = RxTasks.fromSuspend(SuspendBlock(ctrl, ctx, this, null, 25)); val opt = SwitchLambda(28); val rejStart = CallbackAdapter(28, opt); val reaction = SwitchLambda(29); val rejEnd = CallbackAdapter(29, reaction); task.subscribe(CallbackPair(1, rejStart, rejEnd)); return } }; ctrl.pendingShareText = ctrl.pendingShareText ?: payload as String? }
// ---- 26
//             // Each task's throwable goes to the coroutine exception handler, so one failing task
//             // does not stop the worker. The loop ends when obtainTaskOrRelease returns null.
//             26 -> { val context = arg as BoundedDispatcher; var count = 0; try { while (true) { try { (payload as Runnable).run() } catch (t: Throwable) { ExceptionHandling.handleCoroutineException(EmptyCoroutineContext, t) }; val next = context.obtainTaskOrRelease() ?: return; payload = (next as Runnable); // after 16 tasks, hand the worker back to the dispatcher if it wants to dispatch
//                 // The count is never reset. From the 16th task on, every further task checks
//                 // whether to yield. Any escaping throwable decrements the running-worker count
//                 // under the lock before it is rethrown.
//                 if (++count >= 16) { if (DispatchUtils.isDispatchNeeded(context.dispatcher, context)) { DispatchUtils.safeDispatch(context.dispatcher, context, this); return } } } } catch (t: Throwable) { synchronized(context.workerLock) { BoundedDispatcher.runningWorkers.decrementAndGet(context) }; throw t } }
// ---- else
//             else -> { WorkLogger.get().debug(DelayedWorkScheduler.TAG, "Scheduling work ${(payload as WorkSpecification).id}"); (arg as DelayedWorkScheduler).immediateScheduler.schedule(payload as WorkSpecification) }
// ---- helper drainQueue
//     /** Runs the queued tasks of the executor in [arg] until its queue is empty. */
//     fun drainQueue() {
//         val executor = arg as SerialExecutor
//         var claimed = false
//         var interruptedDuringTask = false
//         try {
//             while (true) {
//                 synchronized(executor.queue) {
//                     // Claim the executor once; leave if another worker is already running.
//                     if (!claimed) {
//                         // Another worker owns the queue, so leave without polling. The flag stays
//                         // false and nothing is undone in the finally block.
//                         if (executor.state === WorkerState.RUNNING) {
//                             return
//                         }
//                         // Counted once per successful claim, not once per task.
//                         executor.workerRunCount++
// 
//                         executor.state = WorkerState.RUNNING
//                         claimed = true
//                     }
//                     // The current task is kept in payload so toString can report it while it runs.
//                     payload = executor.queue.poll() as Runnable?
//                     if (payload == null) {
//                         // The empty poll and the switch to IDLE happen under the same lock, so no
//                         // other holder of that lock sees an empty queue still marked RUNNING.
//                         executor.state = WorkerState.IDLE
//                         return
//                     }
//                 }
// 
//                 // Remember whether this thread has been interrupted.
//                 interruptedDuringTask = interruptedDuringTask or Thread.interrupted()
//                 // A RuntimeException is logged and the loop moves on to the next task. Any other
//                 // throwable ends the drain and reaches run().
//                 try {
//                     (payload as Runnable).run()
//                 } catch (t: RuntimeException) {
//                     SerialExecutor.log.log(Level.SEVERE, "Exception while executing runnable " + payload, t)
//                 } finally {
//                     // Cleared even after a failure, so toString falls back to reporting the
//                     // executor state.
//                     payload = null
//                 }
//             }
//         } finally {
//             // Restore the interrupt that was cleared while running tasks.
//             if (interruptedDuringTask) {
//                 Thread.currentThread().interrupt()
//             }
//         }
//     }
// ---- kind 19's constructor and toString
//     /** Worker that drains the queue of [executor]. */
//     constructor(executor: SerialExecutor) : this(19, null, executor)
// 
//     override fun toString(): String {
//         if (kind == 19) {
//             val state = payload
//             if (state != null) {
//                 // While a task runs, payload holds it. After the drain it is null and the executor
//                 // state is shown instead.
//                 return "SequentialExecutorWorker{running=" + state + "}"
//             }
//             return "SequentialExecutorWorker{state=" + (arg as SerialExecutor).state + "}"
//         }
//         return super.toString()
//     }
