/*
 * Builds a [DoubleSample] from two longs and a double, passing the arguments through in order;
 * [FACTORY] is one shared stateless instance.
 */
package app.db

/**
 * Constructor reference for [DoubleSample].
 */
internal class LongPairDoubleFactory : (Long, Long, Double) -> DoubleSample {

    override fun invoke(
        first: Long,
        second: Long,
        value: Double,
    ): DoubleSample = DoubleSample(first, second, value)

    companion object {
        val FACTORY: LongPairDoubleFactory = LongPairDoubleFactory()
    }
}
