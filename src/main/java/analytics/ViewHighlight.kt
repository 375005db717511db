/*
 * Describes a view_highlight event whose bundle carries the content type and generator strings
 * under snake_case keys.
 */
package analytics

import android.os.Bundle
import customtabs.MappingHelper

internal data class ViewHighlight(val contentType: String, val generator: String) : MappingHelper() {
    override val eventName = "view_highlight"

    override fun toBundle() = Bundle().apply {
        putString("content_type", contentType)
        putString("generator", generator)
    }
}
