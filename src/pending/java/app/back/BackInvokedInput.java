/*
 * Back input backed by the platform OnBackInvokedDispatcher. setEnabled registers or unregisters
 * one platform callback at the stored priority, and the registered flag keeps each transition to a
 * single platform call.
 */
package app.back;

import android.os.Build;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import app.parcelable.MappingSelectQuery;

public abstract class BackInvokedInput extends BackInput {
    public final OnBackInvokedCallback callback;
    public final OnBackInvokedDispatcher invokedDispatcher;
    public final int priority;
    public boolean registered;

    public BackInvokedInput(OnBackInvokedDispatcher remoteDispatcher, int priority) {
        this.invokedDispatcher = remoteDispatcher;
        this.priority = priority;
        // API level 33 exactly gets a different callback implementation; every other level uses
        // CompatBackCallback.
        this.callback = Build.VERSION.SDK_INT == 33 ? new MappingSelectQuery(this, 1) : new CompatBackCallback(this);
    }

    @Override
    public final void setEnabled(boolean enabled) {
        if (enabled && !this.registered) {
            this.invokedDispatcher.registerOnBackInvokedCallback(this.priority, this.callback);
            this.registered = true;
        } else {
            // Enabling while already registered, or disabling while not registered, returns
            // without touching the platform dispatcher.
            if (enabled || !this.registered) {
                return;
            }
            this.invokedDispatcher.unregisterOnBackInvokedCallback(this.callback);
            this.registered = false;
        }
    }
}
