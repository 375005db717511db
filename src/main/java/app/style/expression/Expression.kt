/*
 * Builds style expressions as ExpressionValue trees: each helper names an operator in an
 * ExpressionBuilder, adds arguments in call order and builds the result. Because arguments are
 * themselves built values, calls nest. The companion also holds general utilities for nullable
 * comparison, grouping counts and unsigned arithmetic.
 */
package app.style.expression

abstract class Expression {
    @JvmField
    val kind: Int = 6

    abstract fun toExpressionString(): String

    companion object {
        @JvmStatic
        fun all(vararg expressions: ExpressionValue): ExpressionValue {
            val builder = ExpressionBuilder("all")
            for (expression in expressions) {
                builder.addArgument(expression)
            }
            return builder.build()
        }

        @JvmStatic
        fun rgba(color: Int): ExpressionValue {
            // Masking after each shift keeps every channel in 0..255 even for negative colors;
            // 0x80FF0000 gives red 255, green 0, blue 0 and alpha 128/255 ≈ 0.502, so only alpha
            // is scaled to 0..1.
            val red = (color shr 16 and 0xff).toFloat()
            val green = (color shr 8 and 0xff).toFloat()
            val blue = (color shr 0 and 0xff).toFloat()
            val alpha = (color shr 24 and 0xff) / 255.0f

            val components = arrayOf(
                ExpressionValue(red.toDouble()),
                ExpressionValue(green.toDouble()),
                ExpressionValue(blue.toDouble()),
                ExpressionValue(alpha.toDouble())
            )
            val builder = ExpressionBuilder("rgba")
            for (component in components) {
                builder.addArgument(component)
            }
            return builder.build()
        }

        @JvmStatic
        fun <T : Comparable<*>> compareNullable(first: T?, second: T?): Int {
            // Identical references, including two nulls, compare equal; otherwise null sorts
            // before any non-null value.
            if (first === second) return 0
            if (first === null) return -1
            if (second === null) return 1

            @Suppress("UNCHECKED_CAST")
            return (first as Comparable<Any>).compareTo(second)
        }

        @JvmStatic
        fun concat(block: ExpressionBuilder.() -> Unit): ExpressionValue {
            val builder = ExpressionBuilder("concat")
            // The block runs with the builder as receiver, so the arguments it adds keep their
            // call order.
            builder.block()
            return builder.build()
        }

        @JvmStatic
        fun <T, K> Grouping<T, K>.countBy(): Map<K, Int> {
            val result = mutableMapOf<K, Int>()

            this.sourceIterator().forEach {
                val key = keyOf(it)

                result[key] = (result[key] ?: 0) + 1
            }

            return result
        }

        @JvmStatic
        fun eq(vararg expressions: ExpressionValue): ExpressionValue {
            val builder = ExpressionBuilder("==")
            for (expression in expressions) {
                builder.addArgument(expression)
            }
            return builder.build()
        }

        @JvmStatic
        fun get(key: String): ExpressionValue {
            val builder = ExpressionBuilder("get")
            builder.addArgument(literal(key))
            return builder.build()
        }

        @JvmStatic
        fun has(key: String): ExpressionValue {
            val builder = ExpressionBuilder("has")
            builder.addArgument(literal(key))
            return builder.build()
        }

        @JvmStatic
        fun literal(value: String): ExpressionValue {
            return ExpressionValue(value)
        }

        @JvmStatic
        fun max(a: Comparable<Any>, b: Comparable<Any>): Comparable<Any> {
            // On a tie the first argument is returned, here and in min.
            return if (a.compareTo(b) >= 0) a else b
        }

        @JvmStatic
        fun min(a: Comparable<Any>, b: Comparable<Any>): Comparable<Any> {
            return if (a.compareTo(b) <= 0) a else b
        }

        @JvmStatic
        fun not(vararg expressions: ExpressionValue): ExpressionValue {
            val builder = ExpressionBuilder("!")
            for (expression in expressions) {
                builder.addArgument(expression)
            }
            return builder.build()
        }

        @JvmStatic
        fun toColor(vararg expressions: ExpressionValue): ExpressionValue {
            val builder = ExpressionBuilder("to-color")
            for (expression in expressions) {
                builder.addArgument(expression)
            }
            return builder.build()
        }

        @JvmStatic
        fun unsignedCompare(x: Int, y: Int): Int {
            // Flipping the sign bit maps unsigned order onto signed order: x = -1 (0xFFFFFFFF) and
            // y = 1 become Int.MAX_VALUE and Int.MIN_VALUE + 1, so -1 ranks above 1.
            return (x xor Int.MIN_VALUE).compareTo(y xor Int.MIN_VALUE)
        }

        @JvmStatic
        fun toUnsignedString(radix: Int, value: Long): String {
            // Non-negative values print directly; negative ones are read as unsigned 64-bit
            // numbers.
            if (value >= 0L) return value.toString(radix)

            val divisor = radix.toLong()
            // Halving with ushr makes the dividend non-negative so signed division works, and
            // doubling back leaves a quotient at most one too small, which the check below
            // corrects; for -1 in radix 10 this gives 1844674407370955160 and remainder 15,
            // corrected to 1844674407370955161 and 5, printing 18446744073709551615.
            var quotient = (value ushr 1) / divisor shl 1
            var rem = value - quotient * divisor
            if (rem >= divisor) {
                rem -= divisor
                quotient += 1L
            }

            // The remainder is below the radix, so it adds exactly one trailing digit.
            return quotient.toString(radix) + rem.toString(radix)
        }
    }

    /**
     * kind is a val fixed at 6, so this always returns toExpressionString().
     */
    override fun toString(): String {
        return when (kind) {
            6 -> toExpressionString()
            else -> super.toString()
        }
    }
}
