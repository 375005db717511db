/*
 * Represents a month product start; only the date is required, since title defaults to empty and
 * type to PurchasePeriod.MONTH.
 */
package com.zalmetix.slopes.ui.account

import app.records.PurchasePeriod
import com.zalmetix.slopes.access.AccessController
import java.time.ZonedDateTime

data class MonthStart(
      override val date: ZonedDateTime,
      override val title: String = "",
      override val type: PurchasePeriod = PurchasePeriod.MONTH
) : ProductStart()
