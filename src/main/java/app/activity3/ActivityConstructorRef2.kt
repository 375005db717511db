package app.activity3

/** Reference to the [Activity] constructor. */
val activityConstructorRef = ::Activity
