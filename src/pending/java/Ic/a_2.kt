/*
 * Declares per-element reads: each names an element by a descriptor of type g plus an index, and
 * e0 returns a c_2 single-value reader for that element.
 */
package Ic

import Hc.g
import Zc.P_2

public interface a_2 {
    public fun a(): F3.d_2

    public fun b(descriptor: g)

    public fun u(descriptor: g, index: Int): Boolean

    public fun W(descriptor: g, index: Int): Byte
    public fun w(descriptor: g, index: Int): Short
    public fun M(descriptor: g, index: Int): Int
    public fun F(descriptor: g, index: Int): Long

    public fun S(descriptor: g, index: Int): Float

    public fun j(descriptor: g, index: Int): Double

    public fun x(descriptor: g, index: Int): Char

    public fun V(descriptor: g, index: Int): String

    public fun e0(descriptor: g, index: Int): c_2

    public fun <T : Any?> f(
        descriptor: g,
        index: Int,
        deserializer: Fc.b_2<T>,
        previousValue: T?
    ): T

    public fun <T : Any> h(
        descriptor: g,
        index: Int,
        deserializer: Fc.b_2<T?>,
        previousValue: T?
    ): T?

    public fun t(descriptor: g): Int

    /**
     * The default is decided only by runtime type: true exactly when the implementer is also a
     * P_2.
     */
    public fun R(): Boolean = this is P_2
    /**
     * Returns -1 for any descriptor unless an implementer overrides it.
     */
    public fun c0(descriptor: g): Int = -1
}
