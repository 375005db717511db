// Stand-in for uCrop's entry point (com.yalantis.ucrop.UCrop; the com.github.yalantis artifact is
// not served): the request code and the result extra under which a crop screen returns the
// cropped image's Uri, as the app's avatar screens read them.
package com.yalantis.ucrop

import android.content.Intent
import android.net.Uri

object UCrop {
    const val REQUEST_CROP = 69
    const val RESULT_ERROR = 96
    const val EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri"
    const val EXTRA_ERROR = "com.yalantis.ucrop.Error"

    @Suppress("DEPRECATION")
    @JvmStatic
    fun getOutput(intent: Intent): Uri? = intent.getParcelableExtra(EXTRA_OUTPUT_URI)
}
