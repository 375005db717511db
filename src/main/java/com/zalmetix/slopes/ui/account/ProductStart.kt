/*
 * Common shape of a selectable pass start: its start time, label and pass period.
 */
package com.zalmetix.slopes.ui.account

import app.records.PurchasePeriod
import com.zalmetix.slopes.access.AccessController
import java.time.ZonedDateTime

sealed class ProductStart {
    abstract val date: ZonedDateTime
    abstract val title: String
    abstract val type: PurchasePeriod
}
