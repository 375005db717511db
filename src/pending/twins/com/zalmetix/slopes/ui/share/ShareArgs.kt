/*
 * Carries the share source to the sharing screen as a Parcelable argument.
 */
package com.zalmetix.slopes.ui.share

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ShareArgs(val source: ShareSource) : Parcelable
