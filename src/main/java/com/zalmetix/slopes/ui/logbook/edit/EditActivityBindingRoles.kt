/*
 * Gives the edit-activity binding's generically named views the roles the edit screen uses them
 * by; each getter reads a binding field or looks a view up on every call, holding no state of its
 * own.
 */
package com.zalmetix.slopes.ui.logbook.edit

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentEditActivityBinding

/* The edit screen's views by the role EditActivityFragment gives them. */
val FragmentEditActivityBinding.activityTypeText: TextView get() = firstEditText
val FragmentEditActivityBinding.friendsText: TextView get() = secondEditText
val FragmentEditActivityBinding.locationsText: TextView get() = thirdEditText
val FragmentEditActivityBinding.conditionsText: TextView get() = fourthEditText
/**
 * From here the getters declare no type, so each returns the binding field's own type rather than
 * a TextView.
 */
val FragmentEditActivityBinding.notesInput get() = fifthEditText
val FragmentEditActivityBinding.deleteButton get() = firstTextView
val FragmentEditActivityBinding.photoPlaceholder get() = linearLayout
val FragmentEditActivityBinding.photoContainer get() = firstConstraintLayout
val FragmentEditActivityBinding.photoImage get() = imageView
val FragmentEditActivityBinding.savingProgress get() = progressIndicator
val FragmentEditActivityBinding.timelineButton get() = secondConstraintLayout
val FragmentEditActivityBinding.timelineText get() = secondTextView
val FragmentEditActivityBinding.startTimeText get() = thirdTextView
/**
 * Looked up under the root on every read; requireViewById throws if the layout has no view with
 * this id.
 */
val FragmentEditActivityBinding.cancelButton: View get() = ViewCompat.requireViewById(root, R.id.cancelButton)
val FragmentEditActivityBinding.appBar: View get() = ViewCompat.requireViewById(root, R.id.appBar)
