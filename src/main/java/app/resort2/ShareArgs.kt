/*
 * Carries the share card to display as a parcelable dialog argument.
 */
package app.resort2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ShareArgs(
    val source: ShareCard,
) : Parcelable
