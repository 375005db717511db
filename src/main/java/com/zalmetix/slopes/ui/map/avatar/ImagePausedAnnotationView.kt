/*
 * Supplies the avatar image and progress spinner, found by the same ids as the other avatar
 * annotation view, to the inherited behaviour.
 */
package com.zalmetix.slopes.ui.map.avatar

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.ProgressBar
import avatar.AvatarAnnotationView
import com.zalmetix.slopes.R

class ImagePausedAnnotationView(
    context: Context,
    attrs: AttributeSet?
) : AvatarAnnotationView(context, attrs) {

    /**
     * Null when the layout lacks the id, and looked up again on each access.
     */
    override val avatarImageView: ImageView? get() = findViewById(R.id.avatarView)
    override val progressBar: ProgressBar? get() = findViewById(R.id.progressBar)

}
