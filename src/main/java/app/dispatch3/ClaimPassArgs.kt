/*
 * Parcelable arguments carrying the link that a claim-pass sheet starts from.
 */
package app.dispatch3

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ClaimPassArgs(
    val url: String,
) : Parcelable
