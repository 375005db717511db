/*
 * Joins d_2 with Kotlin's Function4, fixing all four arguments and the result to Object.
 */
package app.cancel;

import rb.d_2;

public interface FourArgFunction extends d_2, kotlin.jvm.functions.Function4<Object, Object, Object, Object, Object> {
    Object invoke(Object o1, Object o2, Object o3, Object o4);
}
