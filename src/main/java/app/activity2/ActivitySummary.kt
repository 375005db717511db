/*
 * Pairs an activity with its action summary in one immutable value.
 */
package app.activity2

import app.activity3.Activity2
import app.activity3.ActionSummary

data class ActivitySummary(val activity: Activity2, val actionSummary: ActionSummary)
