package app.common

import android.content.Context

/** The display's width and height in pixels. */
fun screenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

fun screenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
