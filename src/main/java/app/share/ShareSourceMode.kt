package app.share

/**
 * What a share card is made from: the whole logbook ([LifetimeSummary]), one day ([DaySummary]) or
 * a day compared with a friend ([IxdaRia]); each names the activities the card draws on. A ShareCard,
 * parcelable so it travels in the share screen's arguments.
 */
sealed class ShareSourceMode : ShareCard()
