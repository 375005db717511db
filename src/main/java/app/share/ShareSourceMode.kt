package app.share

import android.os.Parcelable

/**
 * What a share card is made from: the whole logbook ([LifetimeSummary]), one day ([DaySummary]) or
 * a day compared with a friend ([IxdaRia]); each names the activities the card draws on. Parcelable
 * so it travels in the share screen's arguments.
 */
sealed class ShareSourceMode : Parcelable {
    abstract val activities: List<String>
}
