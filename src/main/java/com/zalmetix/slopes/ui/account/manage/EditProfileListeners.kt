package com.zalmetix.slopes.ui.account.manage

import android.net.Uri
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import account.ui.EditProfileStateHandler
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentEditProfileBinding

/**
 * The edit-profile screen's picked picture and its save menu item. The crop screen (uCrop) is not
 * served, so a picked picture goes to the view model as it is.
 */
class EditProfileMenuHandler(private val fragment: EditProfileFragment) :
    ActivityResultCallback<Uri?>, Toolbar.OnMenuItemClickListener {

    override fun onActivityResult(result: Uri?) {
        val context = fragment.context ?: return
        if (result != null) fragment.viewModel.saveAvatar(context, result)
    }

    /** The first blank field takes the focus; with all three filled, the trimmed values are saved. */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId != R.id.action_save_profile) return false
        val binding = fragment.binding as FragmentEditProfileBinding? ?: return true
        val fields = listOf(binding.firstEditText, binding.secondEditText, binding.thirdEditText)
        val blank = fields.firstOrNull { it.text?.trim().isNullOrEmpty() }
        if (blank != null) {
            blank.requestFocus()
            return true
        }
        val (first, last, email) = fields.map { it.text.toString().trim() }
        val imm = binding.root.context.getSystemService(InputMethodManager::class.java)
        imm?.hideSoftInputFromWindow(binding.firstEditText.windowToken, 0)
        fragment.viewModel.saveProfile(first, last, email)
        return true
    }
}

/**
 * The avatar (type 0) and the change-photo button (type 1) do the same: from the current state,
 * EditProfileStateHandler variant 0 opens the image picker or the change-or-remove sheet.
 */
class EditProfileClickListener(private val fragment: EditProfileFragment, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        withState(fragment.viewModel, EditProfileStateHandler(fragment, 0))
    }
}
