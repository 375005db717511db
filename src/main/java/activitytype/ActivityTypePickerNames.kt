package activitytype

/** The activity type picker's host, under the name the edit screen implements. */
typealias OnActivityTypeSelectedListener = app.location.parcel.FeedbackHost
