/*
 * Source of back events bound to a BackDispatcher. dispatch completes a back action through the
 * dispatcher's stack, starting a gesture first if none has been started.
 */
package app.back;

import app.logbook.edit.ActionDispatcher;

import callbacks.LifecycleObserverHolder;
import callbacks.OnBackWrapper;

public abstract class BackInput {
    public boolean dispatcher2;
    public BackDispatcher dispatcher;

    public void setEnabled(boolean enabled) {
    }

    public final void dispatch() {
        BackDispatcher backDispatcher = this.dispatcher;
        if (backDispatcher == null) {
            throw new IllegalStateException("This input is not added to any dispatcher.");
        }
        // When dispatcher2 is false, no gesture was started for this input, so one is opened with
        // no event so that the ownership check below can match.
        if (!this.dispatcher2) {
            backDispatcher.dispatchOnBackStarted(this, null);
        }
        BackStack backStack = backDispatcher.stack;
        ActionDispatcher host = backDispatcher.host;
        backStack.getClass();
        // Completes only when this input owns the started gesture. The stack is reset to idle
        // before handlers run, and the host's action runs when no callback is found.
        if (equals(backStack.currentInput) && -1 == backStack.state) {
            BackCallback backCallback = backStack.currentCallback;
            if (backCallback == null) {
                backCallback = backStack.nextCallback(-1);
            }
            backStack.currentCallback = null;
            backStack.state = 0;
            backStack.currentInput = null;
            if (backCallback == null) {
                ((LifecycleObserverHolder) host.target).action.run();
            } else {
                ((OnBackWrapper) backCallback).callback.handleOnBackPressed();
            }
            backStack.flow.emit(null, IdleState.IDLE);
        }
        // Reset so that the next dispatch starts its own gesture again.
        this.dispatcher2 = false;
    }
}
