package app.net.call;

import kotlin.coroutines.Continuation;

/** Retrofit's suspend-then-throw step under the name the call adapter reaches it by: suspends the caller, then throws the exception in it. */
public final class ServiceMethod {
    public static Object q(Exception exception, Continuation completion) {
        return retrofit2.KotlinExtensions.suspendAndThrow(exception, completion);
    }
}
