/*
 * Builds a [Sample] from two longs and a double in the order given; [FACTORY] shares one stateless
 * instance.
 */
package app.db

/**
 * Constructor reference for [Sample].
 */
internal class LongPairSampleFactory : (Long, Long, Double) -> Sample {

    override fun invoke(
        timestamp: Long,
        second: Long,
        value: Double,
    ): Sample = Sample(timestamp, second, value)

    companion object {
        val FACTORY: LongPairSampleFactory = LongPairSampleFactory()
    }
}
