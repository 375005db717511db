package app.activity2

import app.activity3.ActionSummary
import app.activity3.Activity2

/** A stored activity with the totals of its actions (the logbook summary's and the account menu's rows). */
data class ActivityPair(val activity: Activity2, val summary: ActionSummary)
