/*
 * Ranks candidate navigation destinations: compareTo puts exact matches above inexact ones, then
 * prefers a higher matchScore, then non-null arguments, then more arguments, then isDefaultMatch,
 * and finally a higher index, so an ascending sort leaves the strongest candidate last.
 */
package app.lambda

import androidx.navigation.NavDestination
import android.os.Bundle

class DestinationMatch(
    val destination: NavDestination,
    val arguments: Bundle?,
    val isExactMatch: Boolean,
    val matchScore: Int,
    val isDefaultMatch: Boolean,
    val index: Int
) : Comparable<DestinationMatch> {
    override fun compareTo(other: DestinationMatch): Int {
        if (isExactMatch && !other.isExactMatch) return 1
        if (!isExactMatch && other.isExactMatch) return -1
        val scoreDifference = matchScore - other.matchScore
        if (scoreDifference > 0) return 1
        if (scoreDifference < 0) return -1
        if (arguments != null && other.arguments == null) return 1
        if (arguments == null && other.arguments != null) return -1
        if (arguments != null) {
            // other.arguments is non-null here, because the two checks above return whenever only
            // one side has arguments; for example, sizes 3 and 1 give a difference of 2 and a
            // result of 1.
            val argumentDifference = arguments.size() - other.arguments!!.size()
            if (argumentDifference > 0) return 1
            if (argumentDifference < 0) return -1
        }
        if (isDefaultMatch && !other.isDefaultMatch) return 1
        if (!isDefaultMatch && other.isDefaultMatch) return -1
        return index - other.index
    }
}
