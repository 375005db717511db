package app.profile

import app.filter.NavigationItem

/**
 * The order of the resort search's result rows for one query ([kind] 0): the higher score first;
 * among equal scores, rows whose label starts with the query, then by label.
 */
class JoinMode(
    private val kind: Int,
    private val presenter: ResortSearchPresenter,
    private val query: String,
) : Comparator<Any> {

    override fun compare(a: Any, b: Any): Int {
        val left = a as NavigationItem
        val right = b as NavigationItem
        val byScore = right.score.compareTo(left.score)
        if (byScore != 0) return byScore
        val leftLabel = left.getLabel(presenter.units).lowercase()
        val rightLabel = right.getLabel(presenter.units).lowercase()
        val byPrefix = rightLabel.startsWith(query).compareTo(leftLabel.startsWith(query))
        return if (byPrefix != 0) byPrefix else leftLabel.compareTo(rightLabel)
    }
}
