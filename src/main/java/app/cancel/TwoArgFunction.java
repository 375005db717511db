/*
 * Joins d_2 with Kotlin's Function2, fixing both arguments and the result to Object.
 */
package app.cancel;

import rb.d_2;

public interface TwoArgFunction extends d_2, kotlin.jvm.functions.Function2<Object, Object, Object> {
    Object invoke(Object o1, Object o2);
}
