package app.util

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

/** Messages at the bottom of a screen: Material's snackbar. */
typealias Toaster = Snackbar

/** Told when a snackbar is shown and dismissed. */
typealias ToastCallback = BaseTransientBottomBar.BaseCallback<Snackbar>
