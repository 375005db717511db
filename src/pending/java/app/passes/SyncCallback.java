/*
 * Kotlin callback bound to a PassManager, with behavior chosen by a mode fixed at construction.
 * Mode 0 reacts to a Boolean by starting a sync of the account's pending activations when there
 * are any. Every other mode reacts to a UserChange by refreshing the has_active_pass or
 * has_purchased analytics property from the pass expiry estimate. Those properties are sent only
 * while the anonymous-feedback preference is on.
 */
package app.passes;

import activity.AccountSession;
import activity.FriendsTags;
import activity.PassStatusChanged;
import com.zalmetix.slopes.data.UserChange;
import app.analytics.AnalyticsTracker;
import dispatchers.DispatcherProvider;
import flows.FlowBuilder;
import jobs.FlowTask;
import scheduling.CoroutineContext2;
import scheduling.CoroutineDispatcher;
import app.flow.suspend.SyncSuspendTask;

import com.zalmetix.slopes.data.AccountPurchases;
import com.google.android.gms.internal.measurement.X_2;
import com.google.android.gms.internal.measurement.k0_2;

import java.time.Instant;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class SyncCallback implements Function1 {
    public final int mode;
    public final PassManager owner;

    public SyncCallback(PassManager passManager, int i) {
        this.mode = i;
        this.owner = passManager;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        List list;
        int i = this.mode;
        PassManager passManager = this.owner;
        switch (i) {
            case 0:
                Boolean p0 = (Boolean) obj;
                AccountPurchases accountPurchases = ((AccountSession) passManager.store).accountPurchases;
                // A missing purchases object and a null list both fall back to an empty list, so
                // the check below alone decides whether a sync starts.
                if (accountPurchases == null || (list = accountPurchases.pendingActivations) == null) {
                    list = CollectionsKt.emptyList();
                }
                // With no pending activations nothing is launched. Otherwise SyncSuspendTask
                // receives the list and the manager, is built into a flow on the shared
                // dispatcher, and is started wrapped in a second FlowTask.
                if (!list.isEmpty()) {
                    CoroutineContext2 context = DispatcherProvider.instance;
                    FlowTask collect = FlowBuilder.build(CoroutineDispatcher.shared, new SyncSuspendTask(list, passManager, null));
                    new FlowTask(collect, 2).start();
                }
                return Unit.INSTANCE;
            default:
                // Updates the pass related analytics user properties
                AnalyticsTracker analyticsTracker = passManager.preferences;
                UserChange p02 = (UserChange) obj;
                if (p02 instanceof PassStatusChanged) {
                    Instant expiryEstimate = passManager.getExpiryEstimate();
                    // The value is "1" only for an estimate strictly after now. A past, equal or
                    // absent estimate sends null.
                    String hasActivePass = (expiryEstimate != null && expiryEstimate.compareTo(Instant.now()) > 0) ? "1" : null;
                    // A missing preference counts as on, so the property is sent unless the
                    // preference was set to false.
                    if (analyticsTracker.userPreferences.prefs.getBoolean("pref_send_anonymous_feedback", true)) {
                        k0_2 client = analyticsTracker.firebaseAnalytics.a;
                        client.c(new X_2(client, null, "has_active_pass", hasActivePass, false));
                    }
                } else if (p02 instanceof FriendsTags) {
                    boolean purchased;
                    // Any expiry estimate, even a past one, counts as purchased; without one, a
                    // positive count does. For example, a null count gives 0 and so "0", while a
                    // count of 3 gives "1".
                    if (passManager.getExpiryEstimate() == null) {
                        Integer num = ((FriendsTags) p02).count;
                        purchased = (num != null ? num.intValue() : 0) > 0;
                    } else {
                        purchased = true;
                    }
                    String hasPurchased = purchased ? "1" : "0";
                    if (analyticsTracker.userPreferences.prefs.getBoolean("pref_send_anonymous_feedback", true)) {
                        k0_2 client = analyticsTracker.firebaseAnalytics.a;
                        client.c(new X_2(client, null, "has_purchased", hasPurchased, false));
                    }
                }
                // Other UserChange types change nothing. Unit is returned because Function1 needs
                // a result.
                return Unit.INSTANCE;
        }
    }
}
