// The drawable that DrawableCallback's kind 0 forwards to, under the name it casts to: the
// members it calls (invalidateSelf, scheduleSelf, unscheduleSelf) are android's Drawable's.
package drawable

typealias FragmentHost = android.graphics.drawable.Drawable
