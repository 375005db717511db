/*
 * Carries one ShareCard as Parcelable arguments, generated by Parcelize.
 */
package app.share

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ShareArgs(
  val source: ShareCard,
) : Parcelable
