/*
 * Describes shareable content by kind, title, subtitle and an optional bitmap.
 */
package highlights

import android.graphics.Bitmap

abstract class ShareContent {
    abstract val kind: Int

    abstract val subtitle: String

    /**
     * Null when the content carries no image.
     */
    abstract val image: Bitmap?

    abstract val title: String
}
