/*
 * Joins d_2 with Kotlin's Function1, fixing the argument and the result to Object.
 */
package app.cancel;

import rb.d_2;

public interface OneArgFunction extends d_2, kotlin.jvm.functions.Function1<Object, Object> {
    Object invoke(Object o1);
}
