/*
 * Glide listener for an AvatarImageView that runs its optional onImageLoaded callback when a
 * request ends, whether the image loaded or failed.
 */
package com.zalmetix.slopes.ui.widget

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class AvatarImageLoadListener(
	private val avatarView: AvatarImageView
) : RequestListener<Drawable> {

	override fun onResourceReady(
		resource: Drawable,
		model: Any,
		target: Target<Drawable>,
		dataSource: DataSource,
		isFirstResource: Boolean
	): Boolean {
		avatarView.onImageLoaded?.invoke()
		// Returning false, here and below, leaves Glide to update the target as it normally would.
		return false
	}

	override fun onLoadFailed(
		e: GlideException?,
		model: Any?,
		target: Target<Drawable>,
		isFirstResource: Boolean,
	): Boolean {
		avatarView.onImageLoaded?.invoke()
		return false
	}
}
