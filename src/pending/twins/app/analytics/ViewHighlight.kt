/*
 * Returns "view_highlight" from v; x writes the content type and generator, with contentType
 * stored under the snake-case key "content_type".
 */
package app.analytics

import android.os.Bundle
import com.bumptech.glide.d_2

data class ViewHighlight(
    val contentType: String,
    val generator: String
) : d_2() {
    override fun v() = "view_highlight"

    override fun x() = Bundle().apply {
        putString("content_type", contentType)
        putString("generator", generator)
    }
}
