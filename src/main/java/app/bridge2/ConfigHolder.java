/*
 * Holds three coroutine contexts and a listener list. The constructor sets every context to the
 * same EmptyCoroutineContext instance.
 */
package app.bridge2;

import java.util.ArrayList;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class ConfigHolder {
    public final CoroutineContext defaultContext;

    public final CoroutineContext ioContext;

    public final CoroutineContext uiContext;

    public final ArrayList listeners;

    public ConfigHolder() {
        this.defaultContext = EmptyCoroutineContext.INSTANCE;
        this.ioContext = this.defaultContext;
        this.uiContext = this.ioContext;
        // The listener list starts empty.
        this.listeners = new ArrayList();
    }
}
