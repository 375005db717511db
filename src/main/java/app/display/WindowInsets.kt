package app.display

import androidx.core.view.WindowInsetsCompat

/** AndroidX's window insets under the name the record screen's inset listeners take. */
typealias WindowInsets = WindowInsetsCompat

/** The insets' own implementation, which answers getInsets(type mask): the insets themselves. */
val WindowInsetsCompat.impl: WindowInsetsCompat
    get() = this
