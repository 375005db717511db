/*
 * Event callback bound to one AccountRepository, with kind picking the reaction. Kind 0 takes an
 * AccountEvent and calls syncTimeZone. Kind 1 takes a LifecycleEvent and calls initSync. Any other
 * kind takes an AccountEvent and, only when the session reports a logged-in user, starts a
 * SuspendAction for the owner. Every branch returns Unit.
 */
package app.activity;

import app.lifecycle.LifecycleEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ActionHandler implements Function1 {
    public final int kind;
    public final AccountRepository owner;

    public ActionHandler(AccountRepository owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0: {
                                // The event is only cast, never read; an argument of another type
                                // throws ClassCastException before syncTimeZone runs.
                                AccountEvent accountEvent = (AccountEvent) obj;

                owner.syncTimeZone();
                return Unit.INSTANCE;
            }
            case 1: {
                                LifecycleEvent lifecycleEvent = (LifecycleEvent) obj;

                owner.initSync();
                return Unit.INSTANCE;
            }
            default: {
                                AccountEvent accountEvent = (AccountEvent) obj;

                // session is cast to UserStore, so any other session type throws here; when no
                // user is logged in, nothing is started.
                if (((UserStore) owner.session).isLoggedIn()) {
                    td.f defaultDispatcher = app.startup.M_2.a;
                    // The SuspendAction is given the owner, a null continuation and kind 0, and
                    // runs with an empty coroutine context.
                    eb.b_2 job = nb.a_2.n(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, new SuspendAction(owner, null, 0));
                    new eb.b_2(2, job).a();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
