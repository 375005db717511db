/*
 * Describes one selectable chip: its id, feature type, selection flag, a theme-to-icon function
 * and a weakly held owner.
 */
package app.filter

import android.content.res.Resources
import android.graphics.drawable.Drawable
import app.resort.model.FeatureType
import java.lang.ref.WeakReference

data class FilterChip(val id: String, val type: FeatureType, val selected: Boolean, val icon: (Resources.Theme) -> Drawable?, val ownerRef: WeakReference<Any>) {
    /**
     * Only the id is shown, so two chips with the same id print the same.
     */
    override fun toString(): String = id
}
