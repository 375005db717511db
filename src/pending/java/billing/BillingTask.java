/*
 * A Callable whose kind field picks one of several unrelated jobs to run against target. Kind 0
 * runs a BackgroundTask's work. Kind 1 probes a billing service for the highest subscription and
 * in-app API levels it supports, stores capability flags on the BillingManager, then logs the
 * outcome and reports it. Kind 2 trims a DiskCache and may rebuild it, kind 3 waits up to two
 * minutes for an analytics result, and kinds 4 and 5 return the target or wrap a view model's
 * executor. Any other kind prepares a repository service and then throws.
 */
package billing;

import app.billing.BillingManager;
import app.billing.BillingResponse;
import app.billing.BillingServiceConnection;
import app.billing.Companion;
import app.billing.HighlightsFragment;
import app.config.ComparatorFactory;
import app.config.CraftTripViewModel;
import app.config.FriendsRepositoryApi;
import app.config.ShareState;
import app.config.TrailQueries;

import android.os.Binder;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.internal.measurement.G_2;
import com.google.android.gms.internal.measurement.L1_2;
import com.google.android.gms.internal.measurement.d0_2;
import com.google.android.gms.internal.measurement.k0_2;
import com.google.android.gms.internal.play_billing.F1_2;
import com.google.android.gms.internal.play_billing.H1;
import com.google.android.gms.internal.play_billing.I1_2;
import com.google.android.gms.internal.play_billing.l1_2;
import com.google.android.gms.internal.play_billing.n1_2;
import com.google.android.gms.internal.play_billing.o1;
import com.google.android.gms.internal.play_billing.u_2;
import com.google.android.gms.internal.play_billing.v0_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import cache.DiskCache;
import callback.ErrorListener;
import java.io.IOException;
import java.util.concurrent.Callable;

public final class BillingTask implements Callable<Object>, ErrorListener {
   public final int kind;
   public final Object target;

   /**
    * Kind chooses the branch in call; target must have the type that branch casts to, or call
    * throws ClassCastException.
    */
   public BillingTask(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Always sets kind 6, which call sends to its default branch; state and name are not stored.
    */
   public BillingTask(FriendsRepositoryApi api, ShareState state, String name) {
      super();
      this.kind = 6;
      this.target = api;
   }

   /**
    * As an ErrorListener it ignores the input and returns the target.
    */
   @Override
   public Object apply(Object input) {
      return this.target;
   }

   @Override
   public final Object call() throws IOException {
      switch (this.kind) {
         case 0: {
            BackgroundTask backgroundTask = (BackgroundTask)this.target;
            // Set before the work starts so that TaskFuture.done sees the callable ran and does
            // not post a second result.
            backgroundTask.started.set(true);

            try {
               // Priority 10 is Android's background thread priority, so the work does not compete
               // with the UI thread.
               android.os.Process.setThreadPriority(10);
               backgroundTask.task.runInBackground();
               Binder.flushPendingCommands();
            } catch (Throwable e) {
               // A failure is recorded in cancelled and then rethrown, so the future completes
               // exceptionally.
               backgroundTask.cancelled.set(true);
               throw e;
            } finally {
               // Runs on success and on failure alike, so the main thread always gets one result,
               // null here.
               backgroundTask.postResult(null);
            }
            return null;
         }
         case 1: {
            BillingServiceConnection connection = (BillingServiceConnection)this.target;
            BillingManager client = connection.client;
            boolean connecting;
            // The state is read under the client lock. State 3 ends the task without probing.
            // State 1 is kept as connecting, which later decides which log event is built and is
            // passed to logFailure.
            synchronized (client.lock) {
               if (client.state == 3) {
                  return null;
               }
               connecting = client.state == 1;
            }

            Bundle bundle;
            if (!TextUtils.isEmpty(null)) {
               bundle = new Bundle();
               bundle.putString("accountName", null);
               u_2.b(client.params, bundle, client.versionName, client.sessionId);
            } else {
               bundle = null;
            }

            // Stays REASON_UNSPECIFIED unless a capability check below fails; it is only reported
            // when the final responseCode is nonzero.
            n1_2 reason = n1_2.REASON_UNSPECIFIED;
            com.google.android.gms.internal.play_billing.c_2 service;
            // The service reference is read under the lock and then used outside it.
            synchronized (client.lock) {
               service = client.service;
            }

            // With no service bound, the client state is reset to 0 and the failure is reported
            // with the current attempt count and SERVICE_RESET_TO_NULL. The listener is then told
            // DISCONNECTED.
            if (service == null) {
               BillingManager manager = connection.client;
               manager.setState(0);
               int attempt = connection.attempt;
               n1_2 resetReason = n1_2.SERVICE_RESET_TO_NULL;
               BillingResponse disconnected = HighlightsFragment.DISCONNECTED;
               manager.reportFailure(attempt, disconnected, resetReason);
               connection.notifySetupFinished(disconnected);
               return null;
            }

            BillingManager manager = connection.client;
            String packageName = manager.context.getPackageName();
            int responseCode = 3;
            int subsLevel = 27;
            try {
               // Find the highest API level that supports subscriptions.
               while (true) {
                  if (subsLevel < 3) {
                     subsLevel = 0;
                     break;
                  }

                  u_2.g("BillingClient", "trying subs apiVersion: " + subsLevel);
                  if (bundle == null) {
                     com.google.android.gms.internal.play_billing.a_2 proxy =
                           (com.google.android.gms.internal.play_billing.a_2) service;
                     // Without a bundle the request is a raw parcel holding the level, package
                     // name and "subs", sent with code 1. The reply's first int is the response
                     // code, and the reply is recycled after reading.
                     Parcel parcel = proxy.R();
                     parcel.writeInt(subsLevel);
                     parcel.writeString(packageName);
                     parcel.writeString("subs");
                     Parcel reply = proxy.S(parcel, 1);
                     responseCode = reply.readInt();
                     reply.recycle();
                  } else {
                     responseCode = ((com.google.android.gms.internal.play_billing.a_2) service)
                           .T(subsLevel, packageName, "subs", bundle);
                  }

                  if (responseCode == 0) {
                     u_2.g("BillingClient", "highestLevelSupportedForSubs: " + subsLevel);
                     break;
                  }

                  --subsLevel;
               }

               // When no subscription level succeeded, responseCode still holds the failure from
               // level 3, but the in-app loop below overwrites it.
               manager.subscriptionsSupported = subsLevel >= 3;
               if (subsLevel < 3) {
                  reason = n1_2.SUBSCRIPTIONS_NOT_SUPPORTED;
                  u_2.g("BillingClient", "In-app billing API does not support subscription on this device.");
               }

               // Find the highest API level that supports in-app products.
               for (int inAppLevel = 27; inAppLevel >= 3; inAppLevel--) {
                  u_2.g("BillingClient", "trying inapp apiVersion: " + inAppLevel);
                  if (bundle == null) {
                     com.google.android.gms.internal.play_billing.a_2 proxy =
                           (com.google.android.gms.internal.play_billing.a_2) service;
                     Parcel parcel = proxy.R();
                     parcel.writeInt(inAppLevel);
                     parcel.writeString(packageName);
                     parcel.writeString("inapp");
                     Parcel reply = proxy.S(parcel, 1);
                     responseCode = reply.readInt();
                     reply.recycle();
                  } else {
                     responseCode = ((com.google.android.gms.internal.play_billing.a_2) service)
                           .T(inAppLevel, packageName, "inapp", bundle);
                  }

                  if (responseCode == 0) {
                     manager.inAppApiLevel = inAppLevel;
                     u_2.g("BillingClient", "mHighestLevelSupportedForInApp: " + inAppLevel);
                     break;
                  }
               }

               int level = manager.inAppApiLevel;
               manager.inAppApiLevel = level;
               // Each flag is true when the level reaches its threshold. At level 17, for example,
               // api17 and every lower flag down to api6 are true, while api19, api20, api21,
               // api24 and api26 are false.
               manager.api26Supported = level >= 26;
               manager.api24Supported = level >= 24;
               manager.api21Supported = level >= 21;
               manager.api20Supported = level >= 20;
               manager.api19Supported = level >= 19;
               manager.api17Supported = level >= 17;
               manager.api16Supported = level >= 16;
               manager.api15Supported = level >= 15;
               manager.api14Supported = level >= 14;
               manager.api9Supported = level >= 9;
               manager.api6Supported = level >= 6;
               // Below 3 only when no in-app level succeeded and inAppApiLevel already held a
               // value under 3.
               if (level < 3) {
                  reason = n1_2.ONE_TIME_PRODUCT_NOT_SUPPORTED;
                  u_2.h("BillingClient", "In-app billing API version 3 is not supported on this device.");
               }

               // Receives the response code of the last in-app query, which is 0 when a level
               // succeeded.
               BillingManager.applyResponseCode(manager, responseCode);
            } catch (Exception e) {
               u_2.i("BillingClient", "Exception while checking if billing is supported; try to reconnect", e);
               // DeadObjectException is a subclass of RemoteException, so it must be tested first
               // to get its own reason.
               boolean deadObject = e instanceof DeadObjectException;
               n1_2 failureReason;
               if (deadObject) {
                  failureReason = n1_2.IS_BILLING_SUPPORTED_DEAD_OBJECT_EXCEPTION;
               } else if (e instanceof RemoteException) {
                  failureReason = n1_2.IS_BILLING_SUPPORTED_REMOTE_EXCEPTION;
               } else if (e instanceof SecurityException) {
                  failureReason = n1_2.IS_BILLING_SUPPORTED_SECURITY_EXCEPTION;
               } else {
                  failureReason = n1_2.IS_BILLING_SUPPORTED_SERVICE_CALL_EXCEPTION;
               }

               // A description of the exception is attached only in the generic service-call case.
               String details = failureReason.equals(n1_2.IS_BILLING_SUPPORTED_SERVICE_CALL_EXCEPTION)
                     ? Companion.describe(e) : null;
               // After any probing exception the client state returns to 0. A dead object is
               // reported as DISCONNECTED and every other exception as SERVICE_ERROR.
               connection.client.setState(0);
               connection.logFailure(deadObject ? HighlightsFragment.DISCONNECTED : HighlightsFragment.SERVICE_ERROR,
                     failureReason, details, connecting);
               connection.notifySetupFinished(deadObject ? HighlightsFragment.DISCONNECTED : HighlightsFragment.SERVICE_ERROR);
               return null;
            }

            // A nonzero final code means in-app billing was not confirmed, and setup finishes as
            // UNSUPPORTED with the reason chosen above.
            if (responseCode != 0) {
               BillingResponse unsupported = HighlightsFragment.UNSUPPORTED;
               connection.logFailure(unsupported, reason, null, connecting);
               connection.notifySetupFinished(unsupported);
            } else {
               // Logging errors are caught and only written to the log, so OK is still sent
               // afterwards.
               try {
                  // The elapsed time may be null, and it is added to the event only when present.
                  Long elapsed = connection.elapsedMillis(connecting);
                  // A connecting client logs an event with type 6 and attempt details: the retry
                  // flag is true when attempt is above 0, and the attempt count is included.
                  if (connecting) {
                     v0_2 event = l1_2.q();
                     event.c();
                     l1_2.p((l1_2)event.x, 6);
                     H1 eventDetails = I1_2.p();
                     int attempt = connection.attempt;
                     eventDetails.d(attempt > 0);
                     eventDetails.e(attempt);
                     if (elapsed != null) {
                        long value = elapsed;
                        eventDetails.c();
                        I1_2.s((I1_2)eventDetails.x, value);
                     }

                     BillingManager eventManager = connection.client;
                     event.c();
                     l1_2.v((l1_2)event.x, (I1_2)eventDetails.a());
                     eventManager.logEvent((l1_2)event.a());
                  } else {
                     // Otherwise an F1_2 event is built around a nested o1 record set to 0 and
                     // sent through the client's logger.
                     v0_2 event = F1_2.p();
                     v0_2 eventDetails = o1.p();
                     eventDetails.c();
                     o1.u((o1)eventDetails.x, 0);
                     event.c();
                     F1_2.q((F1_2)event.x, (o1)eventDetails.a());
                     if (elapsed != null) {
                        long value = elapsed;
                        event.c();
                        F1_2.r((F1_2)event.x, value);
                     }

                     connection.client.logger.log((F1_2)event.a());
                  }
               } catch (Throwable e) {
                  u_2.i("BillingClient", "Unable to log.", e);
               }

               // Reached only when the final in-app query returned 0.
               connection.notifySetupFinished(HighlightsFragment.OK);
            }
            return null;
         }
         case 2: {
            DiskCache cache = (DiskCache)this.target;
            // Holds the cache's monitor throughout and does nothing while writer is null. When
            // needsRebuild is true after a trim, the cache is rebuilt and pendingOps is reset to
            // 0.
            synchronized (cache) {
               if (cache.writer != null) {
                  cache.trim();
                  if (cache.needsRebuild()) {
                     cache.rebuild();
                     cache.pendingOps = 0;
                  }
               }
            }
            return null;
         }
         case 3: {
            k0_2 analytics = ((FirebaseAnalytics)this.target).a;
            // getClass throws NullPointerException here if the analytics field is null.
            analytics.getClass();
            G_2 result = new G_2();
            analytics.c(new d0_2(analytics, result));
            // The request is queued together with a result holder, and the call waits up to 120000
            // ms (two minutes) for its value.
            return result.b(120000L);
         }
         case 4:
            // Kind 4 returns the target unchanged.
            return this.target;
         case 5: {
            CraftTripViewModel viewModel = (CraftTripViewModel)this.target;
            // Kind 5 wraps the view model's executor in a new L1_2.
            return new L1_2(viewModel.executor);
         }
         // Kind 6 from the second constructor, or any unknown kind, lands here. It prepares the
         // service, checks that the comparator factory is initialized, resets it, and always ends
         // by throwing IllegalStateException.
         default: {
            FriendsRepositoryApi api = (FriendsRepositoryApi)this.target;
            api.service.prepare();
            ComparatorFactory factory = api.service.comparatorFactory;
            TrailQueries.checkInitialized(factory);
            factory.reset();
            throw new IllegalStateException("Unexpected call on client side");
         }
      }
   }
}
