/*
 * A search filter that matches one snow surface condition, with a readable toString.
 */
package app.search

import app.records.SnowSurface

data class ConditionFilter(val condition: SnowSurface) : SearchFilter {
    override fun toString(): String = "Condition(condition=$condition)"
}
