/*
 * Opens the system document picker over a transparent window and hands the chosen URIs, or null,
 * to FilePickerResults under the request ID from the launching intent. onCreate starts the picker
 * and copies the allow-multiple flag from an extra. onActivityResult turns the returned clip data
 * or single URI into an array and delivers it. onDestroy delivers null if nothing was sent, and
 * resultSent keeps a real result from being followed by that null.
 */
package com.melvinia.beacon.internal.presentation.filepicker

import filepicker.FilePickerResults
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle

class BeaconFilePickerActivity : Activity() {

    companion object {
        private const val PICK_DOCUMENTS_REQUEST_CODE = 1001
    }

    /**
     * Set to true after each delivery from onActivityResult or onDestroy, so only the first of
     * those two deliveries runs.
     */
    var resultSent = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawableResource(android.R.color.transparent)

        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            type = "*/*"
            addCategory(Intent.CATEGORY_OPENABLE)
            putExtra(
                Intent.EXTRA_ALLOW_MULTIPLE,
                getIntent().getBooleanExtra("com.melvinia.beacon.ui_EXTRA_ALLOW_MULTIPLE", false)
            )
        }

        try {
            startActivityForResult(Intent.createChooser(intent, null), PICK_DOCUMENTS_REQUEST_CODE)
        } catch (e: Exception) {
            FilePickerResults.deliver(this, requestId, null)
            finish()
        }
    }

    /**
     * Read from the launching intent on every access, so a missing extra throws wherever this is
     * used, including the catch path and onDestroy.
     */
    val requestId: String
        get() = intent.getStringExtra("com.melvinia.beacon.ui_EXTRA_REQUEST_ID")
            ?: throw IllegalStateException(
                "BeaconFilePickerActivity request ID is missing. Please start this activity using its launch method."
            )

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == PICK_DOCUMENTS_REQUEST_CODE) {
            // A cancelled pick or an absent data intent yields null rather than an empty array.
            val uris: Array<Uri>? = if (resultCode == RESULT_OK && data != null) {
                when {
                    // clipData is checked first because a multiple selection returns its URIs
                    // there, so three picked files give a three-element array; a single pick falls
                    // through to data.data.
                    data.clipData != null -> {
                        val clip = data.clipData!!
                        Array(clip.itemCount) { i -> clip.getItemAt(i).uri }
                    }
                    data.data != null -> {
                        arrayOf(data.data!!)
                    }
                    else -> {
                        null
                    }
                }
            } else {
                null
            }
            FilePickerResults.deliver(this, requestId, uris)
            resultSent = true
            finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Covers destruction without a picker result, so the caller still receives a null answer.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!resultSent) {
            FilePickerResults.deliver(this, requestId, null)
            resultSent = true
        }
    }
}
