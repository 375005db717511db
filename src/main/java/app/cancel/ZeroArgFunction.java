/*
 * Joins d_2 with Kotlin's Function0, a no-argument invoke whose result is fixed to Object.
 */
package app.cancel;

import rb.d_2;

public interface ZeroArgFunction extends d_2, kotlin.jvm.functions.Function0<Object> {
    Object invoke();
}
