/*
 * A class with several roles, selected by its constructor and recorded in kind. The no-argument
 * constructor (kind 2) makes a node of a chained bit set; the other constructors store an object
 * in value and a number in bits for use by accept, j or readHeaders. In bit-set mode each node
 * holds 64 bits and value points to the next node, so index i lives in node i / 64 at bit i % 64.
 * The bit operations recurse down the chain, subtracting 64 per hop, and create nodes through
 * ensureNext. insertBit and removeBit carry bit 63 into or out of the next node so the chain stays
 * one contiguous sequence.
 */
package app.data.convert

import librarymembers.*
import android.app.PendingIntent
import com.google.android.gms.internal.measurement.x_2
import java.io.EOFException
import java.util.concurrent.atomic.AtomicLong

/**
 * Used as a bit set, [bits] holds the first 64 bits and [value] chains the next [LongBitSet].
 */
class LongBitSet : H6.f, X5.q_2 {

    /**
     * Fixed by the constructor: 2 for a bit-set node, 0, 1, 3 or 4 for the other roles. Only
     * toString reads it.
     */
    val kind: Int
    var bits: Long = 0L
    /**
     * Holds the next LongBitSet in kind 2 and the constructor's object otherwise. Each method
     * casts it to the type its role expects, so a bit operation on a non-bit-set instance throws
     * ClassCastException.
     */
    var value: Any? = null

    /**
     * bits carries an interval that accept later requires to be at least 0.
     */
    constructor(bits: Long, intent: PendingIntent) {
        kind = 4
        this.bits = bits
        value = intent
    }

    constructor(v: A7.b_2, u: Long) {
        kind = 0
        value = v
        bits = u
    }

    constructor(v: d6.a_2) {
        kind = 1
        Y5.C_2.g(v)
        value = v
    }

    constructor(source: ue.w) {
        kind = 3
        value = source
        // Starting budget that readHeaders passes to the source and then reduces by each line's
        // length.
        bits = 262144L
    }

    constructor() {
        kind = 2
        bits = 0L
    }

    /**
     * Indices past 63 forward to the next node with 64 subtracted. With no next node the bit is
     * already clear, so no node is created.
     */
    fun clearBit(i: Int) {
        if (i >= 64) {
            val next = value as LongBitSet?
            next?.clearBit(i - 64)
            return
        }
        // For example, bits 0b1011 with i=1 becomes 0b1001.
        bits = bits and ((1L shl i).inv())
    }

    /**
     * The interval and intent come from the kind-4 constructor. A negative interval makes the
     * check throw; otherwise both are written into the parcel from R, which is passed with 5 to X,
     * and completion is then called with null.
     */
    override fun accept(o: Any?, o1: Any?) {
        val interval = bits
        val intent = value as PendingIntent
        val client: Y5.e_2 = o as u6.g
        val completion = o1 as H6.l_2
        client.o()
        Y5.C_2.g(intent)
        Y5.C_2.a("detectionIntervalMillis must be >= 0", interval >= 0L)
        val service: x_2 = client.u() as u6.d_2
        val parcel = service.R()
        parcel.writeLong(interval)
        u6.j_2.a
        parcel.writeInt(1)
        u6.j_2.b(parcel, intent)
        service.X(parcel, 5)
        completion.b(null)
    }

    /** Counts the set bits below index [i]. */
    fun countBitsBelow(i: Int): Int {
        // Counts whole nodes lying entirely below i and masks the node holding i. For example,
        // i=70 with a next node gives the bitCount of all 64 bits here plus the next node's count
        // below 6. With no next node, any i ≥ 64 counts every bit here.
        val next = value as LongBitSet?
        if (next == null) {
            return if (i >= 64)
                java.lang.Long.bitCount(bits)
            else
                java.lang.Long.bitCount(bits and ((1L shl i) - 1))
        } else {
            if (i < 64) {
                return java.lang.Long.bitCount(bits and ((1L shl i) - 1))
            } else {
                return next.countBitsBelow(i - 64) + java.lang.Long.bitCount(bits)
            }
        }
    }

    fun ensureNext() {
        if ((value as LongBitSet?) == null) {
            value = LongBitSet()
        }
    }

    /**
     * Unlike clearBit, reading past index 63 creates a missing next node, so this read can grow
     * the chain.
     */
    fun getBit(i: Int): Boolean {
        if (i >= 64) {
            ensureNext()
            return (value as LongBitSet).getBit(i - 64)
        }
        return (bits and (1L shl i)) != 0L
    }

    /**
     * Inserts a bit at the specified index, moving the bits at and above it up by one.
     * @param index Index at which to insert.
     * @param value true = set bit, false = unset bit.
     */
    fun insertBit(index: Int, value: Boolean) {
        if (index >= 64) {
            ensureNext()
            (this.value as LongBitSet).insertBit(index - 64, value)
            return
        }
        // Bit 63 is pushed out by the shift below, so it is saved here and later inserted at index
        // 0 of the next node.
        val highBit = (bits and Long.MIN_VALUE) != 0L
        val mask = (1L shl index) - 1
        // Bits at and above index move up one place and bits below stay. For example, bits 0b1101
        // with index 1 gives (0b1100 shl 1) or 0b1 = 0b11001, and the new bit then goes into
        // position 1.
        bits = (bits and mask.inv()) shl 1 or (bits and mask)
        if (value) setBit(index) else clearBit(index)
        // When the carried-out bit is 0 and there is no next node, no node is needed, so the chain
        // does not grow.
        if (!highBit && (this.value as LongBitSet?) == null) {
            return
        }
        ensureNext()
        (this.value as LongBitSet).insertBit(0, highBit)
    }

    @Throws(EOFException::class)
    fun readHeaders(): app.dispatch4.A_2 {
        val headers = ce.z_2(0)
        while (true) {
            // Each line is charged against the remaining budget in bits, and an empty line ends
            // the header block.
            val line = (value as ue.h_2).F(bits)
            bits -= line.length.toLong()
            if (line.length == 0) {
                return headers.c()
            }
            // The search starts at 1, so a leading ':' is not taken as the separator. "Host:x"
            // gives name "Host" and value "x", while ":path:/" splits at its second colon into
            // ":path" and "/". A line without a colon is added with an empty name.
            val i = line.indexOf(':', 1)
            if (i != -1) {
                val name = line.substring(0, i)
                val headerValue = line.substring(i + 1)
                headers.b(name, headerValue)
                continue
            }
            if (line[0] == ':') {
                headers.b("", line.substring(1))
                continue
            }
            headers.b("", line)
        }
    }

    /** Removes the bit at [index], moving the bits above it down by one; returns whether it was set. */
    fun removeBit(index: Int): Boolean {
        if (index >= 64) {
            ensureNext()
            return (value as LongBitSet).removeBit(index - 64)
        }
        val mask = (1L shl index)
        val wasSet = (bits and mask) != 0L
        bits = bits and mask.inv()
        // With the removed bit cleared, the part above index rotates right by one, moving each
        // higher bit down. The cleared bit wraps into bit 63, leaving it 0. For example, bits
        // 0b1110 with index 1 becomes 0b110.
        bits = (bits and (mask - 1)) or java.lang.Long.rotateRight(bits and (mask - 1).inv(), 1)
        val next = value as LongBitSet?
        if (next != null) {
            // Bit 0 of the next node moves into bit 63 here and is then removed there, so the
            // whole chain shifts down by one.
            if (next.getBit(0)) setBit(63)
            (value as LongBitSet).removeBit(0)
        }
        return wasSet
    }

    /**
     * Every node in the chain is zeroed, but the nodes themselves are kept.
     */
    fun clearAll() {
        bits = 0L
        val next = value as LongBitSet?
        next?.clearAll()
    }

    fun setBit(i: Int) {
        if (i >= 64) {
            ensureNext()
            (value as LongBitSet).setBit(i - 64)
            return
        }
        bits = bits or (1L shl i)
    }

    /**
     * The exception is not read; bits is written into w_2 of the stored value, cast to AtomicLong.
     */
    override fun j(e: Exception) {
        val callback = value as A7.b_2
        val current = bits
        (callback.w_2 as AtomicLong).set(current)
    }

    override fun toString(): String {
        return when (kind) {
            // Nodes print highest first, separated by "xx". toBinaryString drops leading zeros, so
            // a node's printed width varies.
            2 -> if ((value as LongBitSet?) == null)
                java.lang.Long.toBinaryString(bits)
            else
                (value as LongBitSet).toString() + "xx" + java.lang.Long.toBinaryString(bits)
            else -> super.toString()
        }
    }
}
