/*
 * Concrete ServiceBinding that adds nothing and only forwards the binding, dispatcher and context
 * to the base constructor.
 */
package app.bridge2;

import kotlin.coroutines.CoroutineContext;

public final class DefaultServiceBinding extends ServiceBinding {
    public DefaultServiceBinding(ActivityMapping2 binding, qd.d_2 dispatcher, CoroutineContext context) {
        super(binding, dispatcher, context);
    }
}
