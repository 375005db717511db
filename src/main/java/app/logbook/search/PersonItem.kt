/*
 * Search filter for one friend; label is keyed by friendId, so friends with the same title stay
 * distinct chips.
 */
package app.logbook.search

import kotlinx.parcelize.Parcelize

@Parcelize
data class PersonItem(
    val friendId: String,
    val title: String
) : SearchFilter() {
    override val label: String
        get() = "person-${friendId}"

    override val text: String
        get() = title

    override fun toString(): String = "Person(friendId=$friendId, title=$title)"
}
