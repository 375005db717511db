package app.util

import android.net.Uri
import app.util7.ImageUtils

/** The link's query parameters, each name with its first value (names without a value left out). */
fun Uri.getQueryParameterMap(): Map<String, String> = ImageUtils.getQueryParameterMap(this)
