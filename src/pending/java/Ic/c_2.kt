/*
 * Declares single-value reads, with l and c opening a nested c_2 or an a_2 per-element reader for
 * a descriptor.
 */
package Ic

import Hc.g

public interface c_2 {
    public fun a(): F3.d_2

    public fun i(): Boolean
    public fun b0(): Byte
    public fun g0(): Short
    public fun B(): Int
    public fun K(): Long
    public fun h0(): Float
    public fun j0(): Double
    public fun k(): Char
    public fun H(): String

    public fun l(descriptor: g): c_2

    public fun O(): Boolean

    /**
     * The Nothing? return type means an implementation can only yield null or throw.
     */
    public fun E(): Nothing?

    public fun <T : Any?> Q(deserializer: Fc.b_2<T>): T = deserializer.deserialize(this)

    public fun c(descriptor: g): a_2

    public fun f0(enumDescriptor: g): Int
}
