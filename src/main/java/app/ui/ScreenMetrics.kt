package app.ui

/** The system bars' heights (insets.SystemInsets) under the name the overall summary imports. */
typealias ScreenMetrics = insets.SystemInsets
