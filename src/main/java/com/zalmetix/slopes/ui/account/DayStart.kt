/*
 * Represents a day product start holding an optional activity, date and title.
 */
package com.zalmetix.slopes.ui.account

import app.records.PurchasePeriod
import com.zalmetix.slopes.access.AccessController
import com.zalmetix.slopes.vo.ActivityStub
import java.time.ZonedDateTime

/**
 * The type defaults to PurchasePeriod.DAY unless overridden.
 */
data class DayStart(
      val activity: ActivityStub?,
      override val date: ZonedDateTime,
      override val title: String,
      override val type: PurchasePeriod = PurchasePeriod.DAY
) : ProductStart()
