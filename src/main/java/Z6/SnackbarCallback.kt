@file:Suppress("ClassName")

package Z6

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

/** A snackbar's shown/dismissed callback (Snackbar.addCallback's argument). */
typealias f = BaseTransientBottomBar.BaseCallback<Snackbar>
