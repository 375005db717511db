package com.zalmetix.slopes.ui.account.manage

import android.content.res.Resources

/** This many density-independent pixels in pixels (the settings lists' spacer heights). */
val Int.dp: Int
  get() = (this * Resources.getSystem().displayMetrics.density).toInt()
