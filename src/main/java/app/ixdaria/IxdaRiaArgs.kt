package app.ixdaria

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Passed to the dialog so Mavericks can build the initial IxdaRiaState from it.
 */
@Parcelize
data class IxdaRiaArgs(
    val activities: List<String>,
    val title: String,
    val friendId: String,
    val statTypes: IxdaRiaStatTypes
): Parcelable
