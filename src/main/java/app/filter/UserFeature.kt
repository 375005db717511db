/*
 * Navigation entry for a user search feature paired with a score, equal only when both the feature
 * and the score match.
 */
package app.filter

import app.map.search.SearchUserFeature

class UserFeature(val feature: SearchUserFeature, val uScore: Int) : NavigationItem() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is UserFeature) {
            return false
        }
        if (feature != other.feature) {
            return false
        }
        return uScore == other.uScore
    }

    override fun hashCode(): Int {
        // For example, a feature hash of 10 and a score of 3 give 10*31 + 3 = 313.
        return (feature.hashCode() * 31) + uScore
    }

    override fun toString(): String {
        return "UserFeature(feature=" + feature + ", uScore=" + uScore + ")"
    }
}
