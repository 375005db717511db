package core

/** The system bars' heights (insets.SystemInsets) under the name the resort search imports. */
typealias SystemInsets = insets.SystemInsets
