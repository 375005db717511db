/*
 * Registers back inputs and callbacks into one BackStack and starts back gestures. The
 * registration set dedupes by equality, so adding the same object twice reaches the stack once.
 * dispatchOnBackStarted opens a gesture only while the stack is idle (state 0). It picks the next
 * callback and marks the stack started (-1) with the input recorded. When a navigation event is
 * given, it also notifies that callback and emits an InProgress state.
 */
package app.back;

import java.util.LinkedHashSet;

import app.core.Strings;

import app.logbook.edit.ActionDispatcher;

import callbacks.BackEventAdapter;
import callbacks.OnBackWrapper;

public final class BackDispatcher {
    public final LinkedHashSet allCallbacks;
    public final LinkedHashSet startedCallbacks;
    public final BackStack stack;
    public final ActionDispatcher host;

    public BackDispatcher(ActionDispatcher host) {
        this.host = host;
        this.stack = new BackStack();
        new LinkedHashSet();
        this.startedCallbacks = new LinkedHashSet();
        this.allCallbacks = new LinkedHashSet();
    }

    public final void addCallback(BackInput backInput) {
        // Plain inputs are added with priority -1; only invoked inputs choose 0 or 1.
        if (this.allCallbacks.add(backInput)) {
            this.stack.add(this, backInput, -1);
        }
    }

    public final void addCallbackWithPriority(BackInvokedInput callback, int priority) {
        // Only 0 and 1 are accepted; for example, 2 throws before anything is registered.
        if (priority != 1 && priority != 0) {
            throw new IllegalArgumentException(Strings.concatIntSuffix(priority, "Unsupported priority value: ").toString());
        }
        if (this.allCallbacks.add(callback)) {
            this.stack.add(this, callback, priority);
        }
    }

    public final void dispatchOnBackStarted(BackInput backInput, NavigationEvent navigationEvent) {
        OnBackWrapper onBackWrapper;
        BackStack backStack = this.stack;
        if (backStack.state == 0) {
            BackCallback nextCallback = backStack.nextCallback(-1);
            backStack.currentCallback = nextCallback;
            backStack.state = -1;
            backStack.currentInput = backInput;
            // With a null event, as BackInput.dispatch passes, the gesture is still marked
            // started, but neither the callback nor the flow is notified.
            if (navigationEvent != null) {
                if (nextCallback != null && (onBackWrapper = (OnBackWrapper) nextCallback) != null) {
                    onBackWrapper.callback.handleOnBackStarted(new BackEventAdapter(navigationEvent));
                }
                backStack.flow.emit(null, new InProgress(navigationEvent));
            }
        }
    }
}
