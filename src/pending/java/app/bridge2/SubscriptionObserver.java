package app.bridge2;

import B6.Q0_2;
import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import agesignals.AgeSignalsService;
import app.session.ReducerFunction;
import app.text.ExceptionUtils;
import app.ui.callbacks.CallbackRouter;
import app.util7.ResourceStrings;
import kotlin.jvm.functions.Function0;

import java.util.Set;

/**
 * Observer that works in one of two modes fixed by the constructor. In kind 0 it guards a
 * subscription id: l adds the id to a shared set and throws if it is already there, and onDestroy
 * removes it. In kind 1 it holds strings, stores the fragment's v0() in key on l, clears it on
 * destroy, and checkAgeSignals uses that key as a Context.
 */
public final class SubscriptionObserver implements androidx.lifecycle.f {
    public final int kind;
    public final Object state;

    /**
     * Holds the subscription id in kind 0 and the context in kind 1, where it stays null until l
     * runs.
     */
    public Object key;

    public SubscriptionObserver(String key, Set set) {
        this.kind = 0;
        this.state = set;
        this.key = key;
    }

    public SubscriptionObserver(ResourceStrings strings) {
        this.kind = 1;
        this.state = strings;
    }

    public void checkAgeSignals(Function0 onFinished) {
        Context context = (Context) key;
        // With no context, that is before l or after onDestroy, the callback runs at once and no
        // check is made.
        if (context == null) {
            onFinished.invoke();
            return;
        }
        // Errors thrown while creating the service or task are logged and still finish through
        // onFinished; later outcomes arrive through the two listeners.
        try {
            com.google.android.gms.tasks.Task task = AgeSignalsService.Companion.create(context).checkAgeSignals();
            ReducerFunction callback = new ReducerFunction(3, this, onFinished);
            CallbackRouter listener = new CallbackRouter(15, callback);
            // The success and failure listeners share this one executor.
            Q0_2 executor = H6.m_2.a;
            task.addOnSuccessListener(executor, listener);
            task.addOnFailureListener(executor, new com.mapbox.maps.k_2(onFinished));
        } catch (Throwable th) {
            Ze.d_2.a.b(ExceptionUtils.concat("Age Signals not available: ", th.getLocalizedMessage()));
            onFinished.invoke();
        }
    }

    @Override
    public final void l(@org.jetbrains.annotations.NotNull LifecycleOwner owner) {
        switch (kind) {
            case 0: {
                Set set = (Set) state;
                String key = (String) this.key;
                IllegalStateException illegalStateException;
                // A duplicate id throws before anything is added, so the set is left unchanged;
                // for example, a second l with id "a" while "a" is held fails.
                if (set.contains(key)) {
                    illegalStateException = new IllegalStateException(bd.r_2.u0(
                        "\n        Subscribing with a duplicate subscription id: " +
                            key +
                            ".\n        If you have multiple uniqueOnly subscriptions in a Mavericks view that listen to the same properties\n        you must use a custom subscription id. If you are using a custom MavericksView, make sure you are using the proper\n        lifecycle owner. See BaseMvRxFragment for an example.\n"
                    ).toString());
                    throw illegalStateException;
                } else {
                    set.add(key);
                }
                break;
            }
            default: {
                // The owner must be a Fragment or this cast throws ClassCastException.
                this.key = ((Fragment) owner).v0();
                break;
            }
        }
    }

    @Override
    public final void onDestroy(@org.jetbrains.annotations.NotNull LifecycleOwner owner) {
        switch (kind) {
            case 0: {
                ((Set) state).remove(key);
                break;
            }
            default: {
                // After this, checkAgeSignals finishes at once through its null-context path.
                key = null;
                break;
            }
        }
    }
}
