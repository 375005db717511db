package app.cancel;

import rb.d_2;

/**
 * Function type taking thirteen arguments and returning an untyped result.
 */
public interface ThirteenArgFunction extends d_2, kotlin.jvm.functions.Function13<Object, Object, Object, Object, Object, Object, Object, Object, Object, Object, Object, Object, Object, Object> {
    Object invoke(Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7, Object o8, Object o9, Object o10, Object o11, Object o12, Object o13);
}
