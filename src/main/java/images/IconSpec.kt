package images

/** A drawable icon with its tint, as the square image rows show it (ImageSource.Drawable). */
typealias IconSpec = com.zalmetix.slopes.ui.util.ImageSource.Drawable
