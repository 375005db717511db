package app.notifications

/** The recording notification's stat choices (the notifications screen's picker lists them in this order). */
typealias NotificationOption = app.recording3.StatType
