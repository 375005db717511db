package app.cancel;

import rb.d_2;

/**
 * Function type taking fifteen arguments and returning an untyped result.
 */
public interface FifteenArgFunction extends d_2, kotlin.jvm.functions.Function15<Object, Object, Object, Object, Object, Object, Object, Object, Object, Object, Object, Object, Object, Object, Object, Object> {
    Object invoke(Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7, Object o8, Object o9, Object o10, Object o11, Object o12, Object o13, Object o14, Object o15);
}
