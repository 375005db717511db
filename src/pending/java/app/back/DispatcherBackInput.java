/*
 * Concrete BackInvokedInput that passes its platform dispatcher and priority straight to the base
 * constructor.
 */
package app.back;

import android.window.OnBackInvokedDispatcher;

public final class DispatcherBackInput extends BackInvokedInput {
    public DispatcherBackInput(OnBackInvokedDispatcher dispatcher, int priority) {
        super(dispatcher, priority);
    }
}
