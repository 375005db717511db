package app.util.ui

import android.content.Context
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.zalmetix.slopes.R

/** The display's height in pixels. */
fun Context.getScreenHeight(): Int = resources.displayMetrics.heightPixels

/** The height of the status bar over this fragment's activity, 0 while it is not known. */
val Fragment.statusBarHeight: Int
    get() {
        val decorView = activity?.window?.decorView ?: return 0
        return ViewCompat.getRootWindowInsets(decorView)?.getInsets(WindowInsetsCompat.Type.statusBars())?.top ?: 0
    }

/**
 * Lays a sheet out as a centred dialog: at most sheet_max_width wide with a margin on each side; a
 * lower dialog takes the screen's height less the system bars and the margins, any other wraps its
 * content. [lightStatusBar] gives dark status bar icons.
 */
fun Window.applyDialogLayout(activity: FragmentActivity, isLowerDialog: Boolean, lightStatusBar: Boolean) {
    val resources = activity.resources
    val margin = resources.getDimensionPixelSize(R.dimen.margin_vert)
    val screenWidth = resources.displayMetrics.widthPixels
    val width = minOf(screenWidth - 2 * margin, resources.getDimensionPixelSize(R.dimen.sheet_max_width))
    val height = if (isLowerDialog) {
        val bars = ViewCompat.getRootWindowInsets(activity.window.decorView)
            ?.getInsets(WindowInsetsCompat.Type.systemBars())
        activity.getScreenHeight() - (bars?.top ?: 0) - (bars?.bottom ?: 0) - 2 * margin
    } else {
        WindowManager.LayoutParams.WRAP_CONTENT
    }
    setLayout(width, height)
    setGravity(Gravity.CENTER)
    WindowCompat.getInsetsController(this, decorView).isAppearanceLightStatusBars = lightStatusBar
}

/** Alert dialogs of the app's style. */
object AlertDialogs {
    /** A dialog builder in [themeResId] (0: the theme's dialog style) with the title [titleRes]. */
    @JvmStatic
    fun create(context: Context, themeResId: Int, titleRes: Int): app.dialog.AlertDialogBuilder =
        app.dialog.AlertDialogBuilder(context, themeResId).apply { setTitle(titleRes) }

    /** A dialog builder with the title [titleRes] and the message [messageRes]. */
    @JvmStatic
    fun createBuilder(context: Context, themeResId: Int, titleRes: Int, messageRes: Int): app.dialog.AlertDialogBuilder =
        create(context, themeResId, titleRes).apply { setMessage(messageRes) }
}
