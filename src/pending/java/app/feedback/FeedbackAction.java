/*
 * Runs one of two callbacks chosen by kind, both against the shared PassStatusManager host and
 * both returning Unit. Kind 0 takes a Boolean. When the user's account purchases list pending
 * activations, it launches a coroutine on the IO dispatcher that is given that list and the
 * manager. Any other kind takes an account change event and, if the anonymous-feedback preference
 * allows it, passes a pass-related key and value to the analytics measurement object.
 */
package app.feedback;

import app.guide.CoroutineBlock;

import com.zalmetix.slopes.data.UserChange;
import com.zalmetix.slopes.data.PassChange;
import app.activity.PurchaseCountEvent;
import app.activity.UserStore;

import app.cancel.OneArgFunction;

import com.zalmetix.slopes.data.AccountPurchases;
import com.google.android.gms.internal.measurement.Z;
import com.google.android.gms.internal.measurement.m0_2;

import java.time.Instant;
import java.util.List;

import app.startup.Dispatchers;

import launchers.CoroutineScopes;

import collections.ListFactory;

import coroutines.CoroutineContextHolder;
import coroutines.IoDispatcher;

import tasks.Deferred;

import analytics.AnalyticsManager;

import kotlin.Unit;

public final class FeedbackAction implements OneArgFunction {
    public final int kind;
    public final PassStatusManager host;

    public FeedbackAction(PassStatusManager passStatusManager, int i) {
        this.kind = i;
        this.host = passStatusManager;
    }

    @Override // app.cancel.OneArgFunction
    public final Object invoke(Object obj) {
        List list;
        switch (this.kind) {
            case 0:
                Boolean bool = (Boolean) obj;
                PassStatusManager passStatusManager = this.host;
                // passStore must be a UserStore at run time; any other implementation makes this
                // cast throw ClassCastException.
                UserStore userStore = (UserStore) passStatusManager.passStore;
                AccountPurchases accountPurchases = userStore.accountPurchases;
                // Null purchases and a null pendingActivations list both fall back to an empty
                // list, so the check below needs no null test.
                if (accountPurchases == null || (list = accountPurchases.pendingActivations) == null) {
                    list = ListFactory.emptyList();
                }
                // With nothing pending, no coroutine is launched.
                if (!list.isEmpty()) {
                    CoroutineContextHolder defaultDispatcher = Dispatchers.DEFAULT;
                    Deferred deferred = CoroutineScopes.launch(IoDispatcher.INSTANCE, new CoroutineBlock(list, passStatusManager, null));
                    new Deferred(2, deferred).start();
                }
                return Unit.INSTANCE;
            default:
                // Reports the pass state as user properties when anonymous feedback is allowed
                boolean isSet = false;
                UserChange accountEvent = (UserChange) obj;
                // PassChange events set has_active_pass. Other event types, apart from
                // PurchaseCountEvent, report nothing.
                if (accountEvent instanceof PassChange) {
                    PassStatusManager manager = this.host;
                    Instant defaultExpiry = manager.getDefaultExpiry();
                    // Only an expiry strictly after now counts as active. An expiry one hour ahead
                    // gives "1", while a null, past or exactly-now expiry leaves isSet false.
                    if (defaultExpiry != null && defaultExpiry.compareTo(Instant.now()) > 0) {
                        isSet = true;
                    }
                    // No active pass sends null here, unlike has_purchased below, which sends "0".
                    String activePassValue = isSet ? "1" : null;
                    AnalyticsManager analyticsManager = manager.analytics;
                    // The preference defaults to true, so a user who never changed it is still
                    // reported.
                    if (analyticsManager.settings.preferences.getBoolean("pref_send_anonymous_feedback", true)) {
                        m0_2 measurement = analyticsManager.firebaseAnalytics.a;
                        measurement.c(new Z(measurement, null, "has_active_pass", activePassValue, false));
                    }
                } else if (accountEvent instanceof PurchaseCountEvent) {
                    PassStatusManager manager = this.host;
                    // Any expiry counts here, even a past one. Only with no expiry does the
                    // event's count decide, with a null count acting as 0: count 2 gives "1" and
                    // null gives "0".
                    if (manager.getDefaultExpiry() != null) {
                        isSet = true;
                    } else {
                        Integer count = ((PurchaseCountEvent) accountEvent).count;
                        if ((count != null ? count.intValue() : 0) > 0) {
                            isSet = true;
                        }
                    }
                    String purchasedValue = isSet ? "1" : "0";
                    AnalyticsManager analyticsManager = manager.analytics;
                    if (analyticsManager.settings.preferences.getBoolean("pref_send_anonymous_feedback", true)) {
                        m0_2 measurement = analyticsManager.firebaseAnalytics.a;
                        measurement.c(new Z(measurement, null, "has_purchased", purchasedValue, false));
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
