package common

import android.content.Context

/** The width of the display the context shows on, in pixels. */
fun displayWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

/** The height of the display the context shows on, in pixels. */
fun displayHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
