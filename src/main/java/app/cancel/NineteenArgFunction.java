/*
 * Combines the d_2 supertype with Kotlin's Function19 over Object, so an implementation can be
 * passed wherever either type is expected.
 */
package app.cancel;

import rb.d_2;

/**
 * Function type taking nineteen arguments and returning an untyped result.
 */
public interface NineteenArgFunction extends d_2, kotlin.jvm.functions.Function19<Object, Object, Object, Object, Object, Object, Object, Object, Object, Object, Object, Object, Object, Object, Object, Object, Object, Object, Object, Object> {
    /**
     * All nineteen parameters and the result are Object, matching Function19<Object, …, Object>,
     * so this one method is also the one Kotlin callers invoke.
     */
    Object invoke(Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7, Object o8, Object o9, Object o10, Object o11, Object o12, Object o13, Object o14, Object o15, Object o16, Object o17, Object o18, Object o19);
}
