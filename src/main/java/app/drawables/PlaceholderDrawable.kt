package app.drawables

import android.graphics.Color
import android.graphics.drawable.Drawable
import imagerequest.ImageRequestOptions

/** The avatar of a person without a photo: their [initials] on a gray disc. */
fun PlaceholderDrawable(initials: String): Drawable = ImageRequestOptions(initials, Color.GRAY)
