/*
 * Joins d_2 with Kotlin's Function3, fixing all three arguments and the result to Object.
 */
package app.cancel;

import rb.d_2;

public interface ThreeArgFunction extends d_2, kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
    Object invoke(Object o1, Object o2, Object o3);
}
