/*
 * Abstract base that stores an activity mapping, a dispatcher and a coroutine context for
 * subclasses. All three are final, annotated not-null and set once by the constructor.
 */
package app.bridge2;

import kotlin.coroutines.CoroutineContext;

public abstract class ServiceBinding {
    @org.jetbrains.annotations.NotNull
    public final ActivityMapping2 binding;

    @org.jetbrains.annotations.NotNull
    public final qd.d_2 dispatcher;

    @org.jetbrains.annotations.NotNull
    public final CoroutineContext context;

    public ServiceBinding(@org.jetbrains.annotations.NotNull ActivityMapping2 binding, @org.jetbrains.annotations.NotNull qd.d_2 dispatcher, @org.jetbrains.annotations.NotNull CoroutineContext context) {
        this.binding = binding;
        this.dispatcher = dispatcher;
        this.context = context;
    }
}
