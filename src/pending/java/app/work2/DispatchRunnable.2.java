// Parked (session 8, verbatim) from app/work2/DispatchRunnable.java run(): kind 12 (nothing
// constructs DispatchRunnable with kind 12; it tears down app.map.MapController2, a part of the old
// map host) and the "if (i2 != 12)" test that kept kind 13 apart; kind 12 now falls to the else.
// import app.map.MapController2;
//                                                if (i2 != 12) {
//  (the kind 13/else body stays in DispatchRunnable.java)
//                                                }
//                                                // Kind 12 tears the map controller down: drop queued
//                                                // handler callbacks first so nothing runs against
//                                                // the released primary and secondary objects.
//                                                MapController2 controller = (MapController2) this.target;
//                                                controller.handler.removeCallbacksAndMessages(null);
//                                                controller.pending.clear();
//                                                controller.release(controller.primary);
//                                                controller.release(controller.secondary);
//                                                return;

// Parked (session 14, verbatim) from app/work2/DispatchRunnable.java: kinds 0-11, which nothing on the start path
// builds (billing retry, health foreground answer, selector error, deferred and scheduled tasks, dispatcher
// follow-up, search keyboard, preference queue, messaging timeout, image fade, view invalidation); they name
// classes no file has yet (app.billing.BillingConnection, dispatch.DispatchTask, health.ForegroundCallbackProxy,
// prefs.PreferenceQueue, render.ViewInvalidator, requests.TaskRequest, scheduling.*, tasks.TaskOwner).
// package app.work2;
// 
// import android.animation.ObjectAnimator;
// import android.app.ActivityManager;
// import android.content.SharedPreferences;
// import android.os.Parcel;
// import android.os.RemoteException;
// import android.util.Log;
// import android.view.View;
// import android.view.inputmethod.InputMethodManager;
// import android.widget.ImageView;
// 
// import com.zalmetix.slopes.databinding.FragmentLogbookSearchBinding;
// import com.zalmetix.slopes.ui.logbook.search.LogbookSearchFragment;
// 
// import app.billing.BillingConnection;
// import app.billing3.BillingManager;
// 
// import actions.ShowOptionAction;
// import dispatch.DispatchTask;
// import executors.TaskExecutor;
// import health.ForegroundCallbackProxy;
// import logging.Logger3;
// import app.logbook.timeline.Dispatcher;
// import messaging.ServiceRequest;
// import overlay.AttributeHolder;
// import prefs.PreferenceQueue;
// import render.ViewInvalidator;
// import requests.TaskRequest;
// import scheduling.DeferredTask;
// import scheduling.ScheduledTask;
// import tasks.TaskOwner;
// import threading.SerialExecutor;
// 
// import java.util.ArrayDeque;
// 
// import kotlin.reflect.KProperty;
// 
// /**
//  * Runnable that performs one of several deferred actions on target, chosen by kind; target must be
//  * the type that kind expects or run() throws ClassCastException.
//  */
// public final class DispatchRunnable implements Runnable {
//     // Selects which deferred action run() performs on the target.
//     public final int kind;
//     public final Object target;
// 
//     @Override
//     public final void run() {
//         InputMethodManager inputMethodManager;
//         int i2 = this.kind;
//         boolean z = true;
//         // Kind 0 cancels a pending option action; a null target is a no-op.
//         if (i2 == 0) {
//             ShowOptionAction show = (ShowOptionAction) this.target;
//             if (show != null) {
//                 show.cancel(null);
//                 return;
//             }
//             return;
//         }
//         // Kind 1 retries the billing connection, but only starts a new one when the client is not
//         // already ready, so repeated retries don't open duplicate connections.
//         if (i2 == 1) {
//             BillingManager billingManager = (BillingManager) this.target;
//             Logger3 logger3 = Logger3.instance;
//             logger3.log("Retrying to connect to BillingClient");
//             BillingConnection billingClient = billingManager.billingClient;
//             if (!billingClient.isReady()) {
//                 billingClient.startConnection(billingManager);
//                 return;
//             }
//             return;
//         }
//         if (i2 != 2) {
//             if (i2 != 3) {
//                 if (i2 != 4) {
//                     if (i2 != 5) {
//                         if (i2 != 6) {
//                             if (i2 != 7) {
//                                 if (i2 != 8) {
//                                     if (i2 != 9) {
//                                         if (i2 != 10) {
//                                             if (i2 != 11) {
//                                                     (the kind 13/else body stands in DispatchRunnable.java)
//                                             }
//                                             ((ViewInvalidator) this.target).view.invalidate();
//                                             return;
//                                         }
//                                         // Kind 10 fades the image out, only when it is fully
//                                         // opaque, so a fade already in progress or finished is not
//                                         // restarted.
//                                         AttributeHolder attributeHolder = (AttributeHolder) this.target;
//                                         ImageView imageView = (ImageView) attributeHolder.image;
//                                         if (imageView != null && imageView.getAlpha() == 1.0f) {
//                                             ObjectAnimator.ofFloat(imageView, "alpha", new float[]{0.0f}).start();
//                                             return;
//                                         }
//                                         return;
//                                     }
//                                     // Kind 9 is a timeout: the request is completed with null even
//                                     // though the service has not finished, so its waiter is
//                                     // released.
//                                     ServiceRequest request = (ServiceRequest) this.target;
//                                     Log.w("FirebaseMessaging", "Service took too long to process intent: " + request.intent.getAction() + " finishing.");
//                                     request.completion.complete(null);
//                                     return;
//                                 }
//                                 // Kind 8 persists the queue as one string, each entry followed by
//                                 // the separator; e.g. entries a, b with separator "," store
//                                 // "a,b,".
//                                 PreferenceQueue preferenceQueue = (PreferenceQueue) this.target;
//                                 // Locking the queue keeps other threads from changing it while it
//                                 // is iterated and written.
//                                 synchronized ((ArrayDeque) preferenceQueue.queue) {
//                                     SharedPreferences.Editor editor = ((SharedPreferences) preferenceQueue.preferences).edit();
//                                     String key = (String) preferenceQueue.key;
//                                     StringBuilder builder = new StringBuilder();
//                                     for (String entry : (ArrayDeque<String>) preferenceQueue.queue) {
//                                         builder.append(entry);
//                                         builder.append((String) preferenceQueue.separator);
//                                     }
//                                     // commit() writes synchronously on this thread, unlike
//                                     // apply().
//                                     editor.putString(key, builder.toString()).commit();
//                                 }
//                                 return;
//                             }
//                             // Kind 7 opens the soft keyboard on the search input; does nothing if
//                             // the binding is gone (view destroyed) or no input method service is
//                             // available.
//                             LogbookSearchFragment logbookSearchFragment = (LogbookSearchFragment) this.target;
//                             View searchInput = null;
//                             KProperty[] kPropertyArr = LogbookSearchFragment.delegatedProperties;
//                             FragmentLogbookSearchBinding fragmentLogbookSearchBinding = (FragmentLogbookSearchBinding) logbookSearchFragment.binding;
//                             if (fragmentLogbookSearchBinding != null) {
//                                 searchInput = fragmentLogbookSearchBinding.searchInput;
//                             }
//                             if (searchInput != null) {
//                                 Object systemService = searchInput.getContext().getSystemService("input_method");
//                                 if (systemService instanceof InputMethodManager) {
//                                     inputMethodManager = (InputMethodManager) systemService;
//                                 } else {
//                                     inputMethodManager = null;
//                                 }
//                                 if (inputMethodManager != null) {
//                                     // Flag 1 is SHOW_IMPLICIT.
//                                     inputMethodManager.showSoftInput(searchInput, 1);
//                                     return;
//                                 }
//                                 return;
//                             }
//                             return;
//                         }
//                         // Kind 6 hands a follow-up task to the dispatcher's serial executor,
//                         // keeping it ordered with other work there.
//                         Dispatcher dispatcher = (Dispatcher) this.target;
//                         TaskExecutor taskExecutor = (TaskExecutor) dispatcher.executor;
//                         DispatchTask dispatchTask = new DispatchTask(dispatcher, 11);
//                         ((SerialExecutor) taskExecutor).execute(dispatchTask);
//                         return;
//                     }
//                     ScheduledTask.start((ScheduledTask) this.target);
//                     return;
//                 }
//                 // Kind 4 runs the stored runnable once and then clears it, so a second run() is a
//                 // no-op.
//                 DeferredTask deferredTask = (DeferredTask) this.target;
//                 Runnable runnable = deferredTask.runnable;
//                 if (runnable != null) {
//                     runnable.run();
//                     deferredTask.runnable = null;
//                     return;
//                 }
//                 return;
//             }
//             ((TaskOwner) this.target).getCallback().onError(new TaskRequest(3, "Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."));
//             return;
//         }
//         // Kind 2 answers the health service's foreground query over a one-way binder call.
//         ForegroundCallbackProxy callbackProxy = (ForegroundCallbackProxy) this.target;
//         try {
//             ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
//             ActivityManager.getMyMemoryState(runningAppProcessInfo);
//             int i3 = runningAppProcessInfo.importance;
//             // Importance 100, 125 and 200 (foreground, foreground service, visible) count as in
//             // the foreground; anything else reports false.
//             if (i3 != 100 && i3 != 125 && i3 != 200) {
//                 z = false;
//             }
//             Parcel obtain = Parcel.obtain();
//             try {
//                 obtain.writeInterfaceToken("androidx.health.platform.client.impl.sdkservice.IGetIsInForegroundCallback");
//                 obtain.writeInt(z ? 1 : 0);
//                 // FLAG_ONEWAY (1): no reply parcel, so null is passed and the call does not wait.
//                 callbackProxy.remote.transact(1, obtain, null, 1);
//                 obtain.recycle();
//             } catch (Throwable th) {
//                 // Recycle on failure too so the pooled Parcel is always returned.
//                 obtain.recycle();
//                 throw th;
//             }
//         } catch (RemoteException e2) {
//             Log.e("a", "HealthDataSdkService#getIsInForeground failed: " + e2.getMessage());
//         }
//     }
// 
//     public DispatchRunnable(Object target, int kind) {
//         this.kind = kind;
//         this.target = target;
//     }
// }
