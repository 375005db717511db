/*
 * Shows a photo-display setting as an Epoxy list built from the view model's state: a spacer, a
 * card with one row whose subtitle reflects the current choice, an explanatory footer and a
 * closing spacer. Tapping the row opens a three-way choice dialog. Choosing any option except the
 * first launches a photo permission request and updates the view model at once. When the
 * permission result arrives, handlePermission switches showing off again if access is still
 * missing.
 */
package com.zalmetix.slopes.ui.photos

import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.mvrx.fragmentViewModel
import com.zalmetix.slopes.R
import com.zalmetix.slopes.SlopesSettings
import com.zalmetix.slopes.databinding.FragmentRecyclerViewBinding
import com.zalmetix.slopes.location.showPhotosPermissionRequiredDialog
import com.zalmetix.slopes.photos.PhotosManager
import com.zalmetix.slopes.ui.DaggerMavericksEpoxyFragment
import com.zalmetix.slopes.ui.simpleController
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import com.zalmetix.slopes.ui.epoxy.SubtitleItem_
import com.zalmetix.slopes.ui.epoxy.cardViewItem
import com.zalmetix.slopes.ui.epoxy.footerItem
import com.zalmetix.slopes.ui.epoxy.spacerItem
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import javax.inject.Inject

class PhotoSettingsFragment : DaggerMavericksEpoxyFragment<FragmentRecyclerViewBinding>(R.layout.fragment_recycler_view) {

    override val toolbarTitle: String
        get() = getString(R.string.photos_setting_title)

    override val recyclerView: EpoxyRecyclerView?
        get() = binding?.recyclerView

    override fun bind(view: View): FragmentRecyclerViewBinding {
        return FragmentRecyclerViewBinding.bind(view)
    }

    @Inject lateinit var vmFactory: PhotoSettingsViewModel.Factory
    @Inject lateinit var slopesSettings: SlopesSettings
    @Inject lateinit var photosManager: PhotosManager
    private val viewModel: PhotoSettingsViewModel by fragmentViewModel()

    /**
     * Registered in a property initializer, so it exists before the fragment starts, as the
     * Activity Result API requires. The granted map is ignored; handlePermission asks
     * photosManager directly.
     */
    private val requestLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { handlePermission() }

    override fun epoxyController(): MavericksEpoxyController = simpleController(viewModel) { state ->
        spacerItem {
            id("top-spacer")
            height(resources.getDimensionPixelSize(R.dimen.fixed_spacing_small))
        }

        cardViewItem {
            id("display-card")
            models(listOf(
                SubtitleItem_()
                    .id("show-photos")
                    .title(getString(R.string.photos_setting_title))
                    .subtitle(when {
                        // The order matters: showPhotos=false gives "never" even when
                        // onlyDuringRecording is still true from an earlier choice.
                        !state.showPhotos -> getString(R.string.photos_setting_never)
                        state.onlyDuringRecording -> getString(R.string.photos_setting_while_recording)
                        else -> getString(R.string.photos_setting_always)
                    })
                    .clickListener { _, _, _, _ -> showDisplayPhotosDialog() }
            ))
        }

        footerItem {
            id("photos-explanation")
            text(getString(R.string.photo_description))
        }

        spacerItem {
            id("spacer-footer")
            height(resources.getDimensionPixelSize(R.dimen.fixed_spacing_small))
        }
    }

    private fun showDisplayPhotosDialog() {
        // If the fragment is detached, no dialog is shown.
        val context = context ?: return
        MaterialAlertDialogBuilder(context)
                .setTitle(R.string.photos_setting_title)
                .setItems(R.array.photos_setting_options) { _, idx ->
                    if (idx == 0) {
                        viewModel.setShowPhotos(false)
                    } else {
                        // The flags are written right away without waiting for the result, so a
                        // denial is undone afterwards in handlePermission.
                        photosManager.requestPermissions(requestLauncher)
                        viewModel.setShowPhotos(true)
                        viewModel.setOnlyDuringRecording(idx == 1)
                    }
                }.create().show()
    }

    private fun handlePermission() {
        // When permission is granted, nothing happens here because the dialog already stored the
        // choice.
        if (!photosManager.hasPermission()) {
            // If we don't have permission, turn off the setting
            viewModel.setShowPhotos(false)
            // And display a message that we'll need permission
            context?.showPhotosPermissionRequiredDialog {
                // Retrying uses the same launcher, so each new denial returns here and offers the
                // dialog again.
                photosManager.requestPermissions(requestLauncher)
            }
        }
    }
}
