/*
 * Search filter for one snow condition: the chip shows title, while label keys it by the
 * condition's name.
 */
package app.logbook.search

import app.model.SnowCondition
import kotlinx.parcelize.Parcelize

@Parcelize
data class ConditionItem(
    val condition: SnowCondition,
    val title: String,
) : SearchFilter() {
    override val label: String
        get() = "condition-${condition.name}"

    override val text: String
        get() = title

    override fun toString(): String = "Condition(condition=$condition, title=$title)"
}
