package com.zalmetix.slopes.db.ext

import app.cash.sqldelight.Query
import com.zalmetix.slopes.db.ActionQueries
import com.zalmetix.slopes.db.ActionSummary

/**
 * One activity's run and lift totals, under the name the trip and overall-summary screens import
 * from this package; the same query as ActionQueries' own actionSummary, which callers without
 * this import reach.
 */
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
fun ActionQueries.actionSummary(activity: String): Query<ActionSummary> = actionSummary(activity, ::ActionSummary)
