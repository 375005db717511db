/*
 * Base for back-handling callbacks that a BackDispatcher tracks. cancel detaches a callback from
 * its dispatcher and from that dispatcher's stack. setEnabled asks the stack to recompute its
 * state whenever the flag actually changes.
 */
package app.back;

import java.util.List;

import callbacks.OnBackWrapper;

public abstract class BackCallback {
    public boolean enabled;
    public List handlers;
    public List startedHandlers;

    public BackDispatcher dispatcher;
    public BackOwner owner;

    public final void cancel() {
        BackDispatcher backDispatcher = this.dispatcher;
        // Only a callback still in the dispatcher's started set is cleaned up; a second cancel
        // finds dispatcher null and returns.
        if (backDispatcher == null || !backDispatcher.startedCallbacks.remove(this)) {
            return;
        }
        BackStack backStack = backDispatcher.stack;
        backStack.getClass();
        // If this callback owns the gesture in progress (state -1), it is told of the cancel
        // before the stack is reset to idle state 0.
        if (equals(backStack.currentCallback)) {
            if (backStack.state == -1) {
                ((OnBackWrapper) this).callback.handleOnBackCancelled();
            }
            backStack.currentCallback = null;
            backStack.state = 0;
            backStack.currentInput = null;
        }
        backStack.callbacks.remove(this);
        backStack.pending.remove(this);
        // Cleared before updateState so the stack recomputes without this callback attached.
        this.dispatcher = null;
        backStack.updateState();
    }

    public final void setEnabled(boolean z) {
        // Setting the same value again does nothing; a callback with no dispatcher only records
        // the flag.
        if (this.enabled != z) {
            this.enabled = z;
            BackDispatcher backDispatcher = this.dispatcher;
            if (backDispatcher != null) {
                BackStack backStack = backDispatcher.stack;
                if (backStack != null) {
                    backStack.updateState();
                }
            }
        }
    }
}
