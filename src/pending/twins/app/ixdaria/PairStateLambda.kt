package app.ixdaria

import kotlin.Pair
import app.model.Hemisphere

/**
 * Index 0 sets [pair] as the selected season of a state, any other index adds it to a list of recorded seasons.
 */
class PairStateLambda(
        val pair: Pair<Int, Hemisphere>?,
        val index: Int
) : (Any?) -> Any? {

    override fun invoke(first: Any?): Any? {
        return when (index) {
            0 -> (first as FriendsState).copy(selectedSeason = pair)
            else -> {
                val recorded = first as List<Pair<Int, Hemisphere>?>
                // Duplicates are dropped before sorting by year. A null entry sorts first because
                // compareBy puts null keys lowest.
                recorded.plus(pair).distinct().sortedWith(compareBy<Pair<Int, Hemisphere>?> { it?.first })
            }
        }
    }
}
