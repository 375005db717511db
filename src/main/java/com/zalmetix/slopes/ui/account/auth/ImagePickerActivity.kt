package com.zalmetix.slopes.ui.account.auth

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import java.io.File

/**
 * The avatar screen's picker: opens the gallery, or the camera when [EXTRA_LAUNCH_IN_CAMERA] is
 * true, and answers RESULT_OK with the picture's Uri as its data (RESULT_CANCELED when none).
 */
class ImagePickerActivity : ComponentActivity() {
    private var photoUri: Uri? = null

    private val gallery = registerForActivityResult(ActivityResultContracts.GetContent()) { finishWith(it) }

    private val camera = registerForActivityResult(ActivityResultContracts.TakePicture()) { taken ->
        finishWith(if (taken) photoUri else null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        photoUri = savedInstanceState?.getParcelable(KEY_PHOTO_URI)
        // A recreated picker waits for the result of the request it already made.
        if (savedInstanceState != null) return
        if (intent.getBooleanExtra(EXTRA_LAUNCH_IN_CAMERA, false)) {
            val uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", File(cacheDir, "avatar_camera.jpg"))
            photoUri = uri
            camera.launch(uri)
        } else {
            gallery.launch("image/*")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(KEY_PHOTO_URI, photoUri)
    }

    private fun finishWith(uri: Uri?) {
        if (uri == null) setResult(RESULT_CANCELED) else setResult(RESULT_OK, Intent().setData(uri))
        finish()
    }

    companion object {
        const val EXTRA_LAUNCH_IN_CAMERA = "extra_launch_in_camera"
        private const val KEY_PHOTO_URI = "photo_uri"
    }
}
