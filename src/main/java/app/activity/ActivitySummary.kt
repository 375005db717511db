/*
 * Pairs an activity with its action summary as one value.
 */
package app.activity

import app.db.ActionSummary
import app.db.Activity2

data class ActivitySummary(
    val activity: Activity2,
    val actionSummary: ActionSummary)
